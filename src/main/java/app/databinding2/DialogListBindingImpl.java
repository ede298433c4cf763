/*
 * Binds the recharge dialog layout, with its top spacer, close icon, description text, list and
 * top icon, to LiveRechargeDialogBinding. mapBindings fills six slots from the root. The private
 * constructor casts those slots, tags the root and calls invalidateAll so that one binding pass is
 * requested. Dirty state lives only in mDirtyFlags: invalidateAll sets it to 1, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public class DialogListBindingImpl extends LiveRechargeDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indexes read in the private constructor. For example,
        // recycle_view is 4 and is cast to RecyclerView, so renumbering only one side yields the
        // wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
        sViewsWithIds.put(R.id.dialog_top_icon, 5);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public DialogListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 is one root slot plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogListBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Order follows the superclass parameters: closeView is the close icon (slot 2) and
        // iconView the top icon (slot 5), so the close listener lands on iv_close.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[4]
                , (Space) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
