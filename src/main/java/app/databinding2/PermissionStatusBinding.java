/*
 * Base binding for the permission status item, holding a frame, an icon and a message view. Its
 * bind methods attach a binding to a view that is already inflated, using either the default
 * component or a given one.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class PermissionStatusBinding extends ViewDataBinding {

    public final FrameLayout frame;

    public final ImageView icon;

    public final TextView message;

    protected PermissionStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame
        , ImageView icon
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.icon = icon;
        this.message = message;
    }

    public static PermissionStatusBinding bind(View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PermissionStatusBinding bind(View view, Object component) {
        // Looks up the binding for the item_permission_status layout on the view and casts it to
        // this type.
        return (PermissionStatusBinding)ViewDataBinding.bind(component, view, R.layout.item_permission_status);
    }
}
