/*
 * Holds the root LinearLayout of the bottom select dialog layout and inflates that layout into a
 * binding, using the default binding component unless the caller passes one.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class BottomSelectDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    protected BottomSelectDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                        LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the app-wide default component; when attachToParent is true the inflated
        // root is added to parent, and otherwise parent only supplies layout parameters.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.bottom_select_dialog, parent, attachToParent, component);
    }

}
