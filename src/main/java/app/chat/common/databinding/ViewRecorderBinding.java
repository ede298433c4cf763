/*
 * Holds the views of the view_recorder layout, two images and a RecordWaveView, and supplies the
 * factories that produce a binding for it. All inflate overloads funnel into
 * ViewDataBinding.inflateInternal with R.layout.view_recorder, and all bind overloads funnel into
 * ViewDataBinding.bind. Callers therefore get the generated subclass typed as this base class. The
 * three-argument inflate and the one-argument bind read DataBindingUtil.getDefaultComponent() at
 * call time.
 */
package app.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.recoder.RecordWaveView;

/**
 * Base binding for the view_recorder layout. Subclasses pass its views in constructor order.
 */
public abstract class ViewRecorderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView recordCancel;

    @NonNull
    public final ImageView recorder;

    @NonNull
    public final RecordWaveView waveView;

    protected ViewRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView recordCancel
        , ImageView recorder
        , RecordWaveView waveView
    ) {
        // Hands the component, the root and the count of watched local fields to ViewDataBinding
        // before the view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recordCancel = recordCancel;
        this.recorder = recorder;
        this.waveView = waveView;
    }

    @NonNull
    public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_recorder, root, attachToRoot, component);
    }

    @NonNull
    public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToRoot false, as the overload it
        // calls shows.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_recorder, null, false, component);
    }

    public static ViewRecorderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRecorderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewRecorderBinding) bind(component, view, R.layout.view_recorder);
    }
}
