/*
 * Abstract binding that holds three views of the dialog_base layout: a frame, a row of buttons and
 * a divider. The inflate methods inflate that resource and cast the result to this type. The
 * protected constructor, reachable only from a subclass, stores the views once for callers to
 * read.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class DialogBaseBinding extends ViewDataBinding {

    public final FrameLayout layoutFrame;

    public final LinearLayout layoutButtons;

    public final View viewDivider;

    /**
     * A subclass must pass the frame, the button row and the divider in this order.
     */
    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutFrame, LinearLayout layoutButtons, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutFrame = layoutFrame;
        this.layoutButtons = layoutButtons;
        this.viewDivider = viewDivider;
    }

    /**
     * Delegates with the default binding component. When attachToRoot is false, root only supplies
     * layout parameters.
     */
    public static DialogBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Throws a ClassCastException if the binding created for dialog_base does not extend this
        // class.
        return (DialogBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_base, root, attachToRoot, component);
    }
}
