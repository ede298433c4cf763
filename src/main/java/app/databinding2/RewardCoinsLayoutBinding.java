/*
 * Exposes the icon, title, value and arrow views of the reward coins layout and inflates it
 * through DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class RewardCoinsLayoutBinding extends ViewDataBinding {
    public final android.widget.ImageView arrowView;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView valueView;
    /**
     * Parameters run icon, title, value, arrow. A subclass that swaps two views of the same type
     * would compile but misplace them.
     */
    protected RewardCoinsLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.ImageView iconView, android.widget.TextView titleView
        , android.widget.TextView valueView, android.widget.ImageView arrowView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.valueView = valueView;
    }
    public static RewardCoinsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RewardCoinsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.reward_coins_layout, root, attachToRoot, component);
    }
}
