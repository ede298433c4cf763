/*
 * Abstract typed holder for five TextViews of the fragment_unlock_reminder layout, with static
 * inflate and bind factories for that layout. Each overload without a component looks up
 * DataBindingUtil's default component and forwards to its deprecated twin, which passes the layout
 * id to ViewDataBinding. The TextViews are supplied by a subclass through the protected
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the fragment_unlock_reminder layout. Subclasses pass its views in constructor order.
 */
public abstract class UnlockDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView tvUnlock;

    @NonNull
    public final TextView tvUnlockDesc;

    @NonNull
    public final TextView tvUnlockPrice;

    @NonNull
    public final TextView tvUnlockTitle;

    /**
     * The order is cancel, tvUnlock, tvUnlockDesc, tvUnlockPrice, tvUnlockTitle. Every argument is
     * a TextView, so a swapped pair still compiles but binds the wrong view.
     */
    protected UnlockDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView tvUnlock
        , TextView tvUnlockDesc
        , TextView tvUnlockPrice
        , TextView tvUnlockTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.tvUnlock = tvUnlock;
        this.tvUnlockDesc = tvUnlockDesc;
        this.tvUnlockPrice = tvUnlockPrice;
        this.tvUnlockTitle = tvUnlockTitle;
    }

    @NonNull
    public static UnlockDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnlockDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to root; with false, the parent only
        // supplies its layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_unlock_reminder, root, attachToRoot, component);
    }

    @NonNull
    public static UnlockDialogBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnlockDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_unlock_reminder, null, false, component);
    }

    public static UnlockDialogBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnlockDialogBindingBase bind(@NonNull View view, @Nullable Object component) {
        // Casts to this abstract type, so the binding must belong to fragment_unlock_reminder.
        return (UnlockDialogBindingBase) bind(component, view, R.layout.fragment_unlock_reminder);
    }
}
