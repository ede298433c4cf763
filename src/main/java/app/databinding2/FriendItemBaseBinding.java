/*
 * Holds the ten view fields of the item_search_user layout and the factories that build or
 * retrieve a binding of it. Views arrive through the protected constructor in a fixed order and
 * are kept in final fields. The inflate methods create a new tree through inflateInternal, while
 * the bind methods work on a tree that already exists. The overloads without a component fill in
 * DataBindingUtil's default component before delegating.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

/**
 * Base binding for the item_search_user layout. Subclasses pass its views in constructor order.
 */
public abstract class FriendItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView anchorJid;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final LinearLayout llCountry;

    @NonNull
    public final RelativeLayout llDetail;

    @NonNull
    public final LinearLayout llNameAge;

    @NonNull
    public final RoundedImageView onlineStatus;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvNickname;

    /**
     * Argument order is the contract with concrete bindings. Swapping two parameters of the same
     * type, such as tvAge and tvCountry, would still compile but would connect the wrong views.
     */
    protected FriendItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView anchorJid
        , SimpleDraweeView avatar
        , ImageView ivVip
        , LinearLayout llCountry
        , RelativeLayout llDetail
        , LinearLayout llNameAge
        , RoundedImageView onlineStatus
        , TextView tvAge
        , TextView tvCountry
        , TextView tvNickname
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorJid = anchorJid;
        this.avatar = avatar;
        this.ivVip = ivVip;
        this.llCountry = llCountry;
        this.llDetail = llDetail;
        this.llNameAge = llNameAge;
        this.onlineStatus = onlineStatus;
        this.tvAge = tvAge;
        this.tvCountry = tvCountry;
        this.tvNickname = tvNickname;
    }

    @NonNull
    public static FriendItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component, then delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FriendItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_user, root, attachToRoot, component);
    }

    @NonNull
    public static FriendItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FriendItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates an unattached tree, because the parent is null and attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_user, null, false, component);
    }

    public static FriendItemBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FriendItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if a binding of a different class is found for this view. The view is
        // expected to be the root of an item_search_user tree.
        return (FriendItemBaseBinding) bind(component, view, R.layout.item_search_user);
    }
}
