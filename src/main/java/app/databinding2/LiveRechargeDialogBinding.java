/*
 * Holds the views of the live recharge dialog layout and inflates that layout. Both static inflate
 * methods call inflateInternal with R.layout.dialog_live_recharge and cast the returned binding to
 * this type. The constructor stores the close and icon images, the recharge list, the spacer and
 * the title.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public abstract class LiveRechargeDialogBinding extends ViewDataBinding {
    public final ImageView closeView;
    public final ImageView iconView;
    public final RecyclerView rechargeList;
    public final Space spacer;
    public final TextView titleView;

    protected LiveRechargeDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeView, ImageView iconView, RecyclerView rechargeList, Space spacer, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.closeView = closeView;
        this.iconView = iconView;
        this.rechargeList = rechargeList;
        this.spacer = spacer;
        this.titleView = titleView;
    }

    @Deprecated
    public static LiveRechargeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (LiveRechargeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_live_recharge, root, attachToRoot, component);
    }

    public static LiveRechargeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
