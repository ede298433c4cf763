/*
 * Binds an account-info layout that declares no variables. The public constructor walks the
 * inflated hierarchy once. It collects the root and fifteen id-bearing views into an array whose
 * slots come from sViewsWithIds, then passes the fifteen views to the parent as typed references.
 * After that the binding keeps only a dirty flag under its own lock. invalidateAll sets the flag
 * and schedules a pass, and executeBindings just clears it, so this class writes no view content.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class AccountInfoBinding extends DialogAccountInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the numbers start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.user_id_des, 3);
        sViewsWithIds.put(R.id.user_id, 4);
        sViewsWithIds.put(R.id.view_copy_id, 5);
        sViewsWithIds.put(R.id.user_password_des, 6);
        sViewsWithIds.put(R.id.user_password, 7);
        sViewsWithIds.put(R.id.view_copy_password, 8);
        sViewsWithIds.put(R.id.user_facebook_des, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.user_facebook, 11);
        sViewsWithIds.put(R.id.view_bound_facebook, 12);
        sViewsWithIds.put(R.id.user_google_des, 13);
        sViewsWithIds.put(R.id.user_google, 14);
        sViewsWithIds.put(R.id.view_bound_google, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public AccountInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the 15 ids listed above plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AccountInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so divider
        // from slot 10 comes first and title from slot 1 comes third. A cast that does not match
        // the view type in the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was only used to find it during mapping, so it is cleared here.
        // setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the -1 starting flag with 1 and requests the first binding pass.
        invalidateAll();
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
