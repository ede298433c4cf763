/*
 * Declares a permission settings dialog binding that exposes two buttons, a card, a RecyclerView
 * and a title as final fields. It inflates the binding from the
 * fragment_permission_settings_dialog layout. The three-argument inflate fills in the default
 * component and defers to the four-argument one, which calls inflateInternal.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public abstract class PermissionSettingsDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final CardView dialogCard;
    @NonNull
    public final RecyclerView permissionList;
    @NonNull
    public final TextView titleText;
    protected PermissionSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button firstButton, Button secondButton, CardView dialogCard, RecyclerView permissionList,
        TextView titleText) {
        // Fields are assigned only after the base constructor returns, so code running inside that
        // constructor sees them unset.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.dialogCard = dialogCard;
        this.permissionList = permissionList;
        this.titleText = titleText;
    }
    @NonNull
    public static PermissionSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers without a component of their own use this overload, since the four-argument one
        // is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PermissionSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PermissionSettingsDialogBinding>inflateInternal(inflater, R.layout.fragment_permission_settings_dialog, root, attachToRoot, component);
    }
}
