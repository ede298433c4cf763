/*
 * Abstract binding that exposes nine views of the layout_anchor_video_locked layout as final
 * fields. They are a Fresco drawee thumbnail, image views ivCoins, ivVip and lock, a
 * RelativeLayout coinUnlockButton, a LinearLayout vipUnlockButton, and text views text, tvCoins
 * and tvVip. A concrete subclass maps the tree and supplies all nine at once. Static inflate and
 * bind methods are the entry points. The component-free forms fetch DataBindingUtil's default
 * component and delegate to the deprecated forms, which hand the layout id to ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Base binding for the layout_anchor_video_locked layout. Subclasses pass its views in constructor order.
 */
public abstract class LayoutAnchorVideoLockedBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView thumbnail;

    @NonNull
    public final ImageView ivCoins;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final RelativeLayout coinUnlockButton;

    @NonNull
    public final LinearLayout vipUnlockButton;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvVip;

    /**
     * The nine views arrive in this fixed order and each is stored once in its final field. A
     * subclass that passes two same-typed views, such as ivCoins and ivVip or tvCoins and tvVip,
     * in swapped order still compiles but fills the wrong fields.
     */
    protected LayoutAnchorVideoLockedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView thumbnail
        , ImageView ivCoins
        , ImageView ivVip
        , RelativeLayout coinUnlockButton
        , LinearLayout vipUnlockButton
        , ImageView lock
        , TextView text
        , TextView tvCoins
        , TextView tvVip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.ivCoins = ivCoins;
        this.ivVip = ivVip;
        this.coinUnlockButton = coinUnlockButton;
        this.vipUnlockButton = vipUnlockButton;
        this.lock = lock;
        this.text = text;
        this.tvCoins = tvCoins;
        this.tvVip = tvVip;
    }

    @NonNull
    public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; root and attachToRoot follow the
        // usual LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_anchor_video_locked, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutAnchorVideoLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the result is detached and gets no layout params from a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_anchor_video_locked, null, false, component);
    }

    public static LayoutAnchorVideoLockedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnchorVideoLockedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the binding built for R.layout.layout_anchor_video_locked to extend
        // this class.
        return (LayoutAnchorVideoLockedBinding) bind(component, view, R.layout.layout_anchor_video_locked);
    }
}
