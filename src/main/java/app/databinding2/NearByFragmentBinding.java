/*
 * Holds the views of the nearby fragment layout as public final fields: avatar, bottom and content
 * layouts, age, distance, name and status texts, divider, spacer and icon. Two static inflate
 * methods inflate that layout by delegating to inflateInternal with R.layout.fragment_near_by.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class NearByFragmentBinding extends ViewDataBinding {
    public final SimpleDraweeView avatarView;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final TextView ageView;
    public final TextView distanceView;
    public final View dividerView;
    public final Space headSpace;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView statusView;

    /**
     * Ten views arrive in an order unlike the field order. ageView, distanceView, nameView and
     * statusView are all TextView, so callers must keep positions exact or text lands on the wrong
     * view.
     */
    protected NearByFragmentBinding(Object bindingComponent, View root, int localFieldCount, SimpleDraweeView avatarView, ConstraintLayout bottomLayout, Space headSpace, ConstraintLayout contentLayout, TextView ageView, ImageView iconView, TextView distanceView, TextView nameView, TextView statusView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.bottomLayout = bottomLayout;
        this.headSpace = headSpace;
        this.contentLayout = contentLayout;
        this.ageView = ageView;
        this.iconView = iconView;
        this.distanceView = distanceView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.dividerView = dividerView;
    }

    @Deprecated
    public static NearByFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Returns the binding that inflateInternal builds, cast to this type; attachToRoot decides
        // whether the inflated view is added to root.
        return (NearByFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_near_by, root, attachToRoot, component);
    }

    public static NearByFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
