package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name. The data-binding compiler writes it for
 * the app module; here it merges the app's mapper, which itself adds the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
