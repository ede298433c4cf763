/*
 * Connects a login screen layout of nine views with ids and a FrameLayout root to the LoginBinding
 * base class. The public constructor fills a ten-slot array with mapBindings. The private one
 * casts slots 1 to 9 for the base class, keeps slot 0 as the root and marks the binding dirty. The
 * other methods hold no data logic and only manage one dirty mask under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class LoginFragmentBinding extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Slots start at 1 because slot 0 is the root, and the highest slot, 9, sets the array
        // size of 10.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root_layout, 1);
        viewsWithIds.put(R.id.login_logo, 2);
        viewsWithIds.put(R.id.btnFacebook, 3);
        viewsWithIds.put(R.id.btnGoogle, 4);
        viewsWithIds.put(R.id.visitor, 5);
        viewsWithIds.put(R.id.view_account_login, 6);
        viewsWithIds.put(R.id.cb_agree_policy, 7);
        viewsWithIds.put(R.id.tv_policy, 8);
        viewsWithIds.put(R.id.login_close, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout root;

    public LoginFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 must inflate as a LinearLayout, slot 7 as a CheckBox and so on; a different view
        // type at an id fails the cast when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit; this call narrows the mask to 0x1 and
        // asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
