/*
 * Declares the data-binding holder for the fragment_image layout, whose only exposed view is a
 * PhotoView. Both static inflate methods end in ViewDataBinding.inflateInternal, and the
 * three-argument form just supplies DataBindingUtil's default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

 public abstract class  PhotoViewBinding2 extends ViewDataBinding {

  // views
  @NonNull public final com.github.chrisbanes.photoview.PhotoView photoView;

  protected  PhotoViewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.chrisbanes.photoview.PhotoView photoView) {
    // ViewDataBinding keeps the binding component, root view and local field count, so this class
    // only has to store the view reference.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }

  @NonNull
  public static PhotoViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, the root is used only for layout parameters, and the caller adds
    // the returned root view itself.
    return ViewDataBinding.<PhotoViewBinding2>inflateInternal(inflater, R.layout.fragment_image, root, attachToRoot, bindingComponent);
  }

}
