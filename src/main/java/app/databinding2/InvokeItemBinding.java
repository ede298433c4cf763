/*
 * Exposes the ten views of the invoke item layout as public final fields and inflates that layout.
 * A subclass fills the fields through the protected constructor. Callers use inflate, which
 * returns the binding DataBindingUtil creates for invoke_item_layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class InvokeItemBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.view.View divider;
    public final android.widget.LinearLayout contentLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    public final android.widget.LinearLayout selectLayout;
    public final android.widget.RadioButton selectRadio;
    public final android.widget.Space spacer;
    public final android.widget.TextView nameView;
    public final android.widget.TextView priceView;
    /**
     * The parameter order differs from the field order, with nameView before spacer. A subclass
     * must match the parameter list, because views of the same type passed in the wrong order
     * still compile but land in the wrong field.
     */
    protected InvokeItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView iconView
        , View divider, LinearLayout contentLayout
        , SimpleDraweeView avatarView, ConstraintLayout itemLayout
        , LinearLayout selectLayout, RadioButton selectRadio
        , TextView nameView, Space spacer
        , TextView priceView) {
            super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.itemLayout = itemLayout;
        this.selectLayout = selectLayout;
        this.selectRadio = selectRadio;
        this.nameView = nameView;
        this.spacer = spacer;
        this.priceView = priceView;
    }
    /**
     * Uses the default binding component, so callers need only the inflater, parent and attach
     * flag.
     */
    public static InvokeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static InvokeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal is generic, so its result is cast to this type at run time. If the
        // layout's binding were another class, a ClassCastException would surface here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.invoke_item_layout, root, attachToRoot, component);
    }
}
