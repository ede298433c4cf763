/*
 * Maps the block-user dialog's views onto DialogBlockUserBinding and binds no variables or
 * expressions. The public constructor runs mapBindings over the root to fill an eight-slot array:
 * slot 0 is the root ConstraintLayout and slots 1 to 7 come from the id table. The dirty flag only
 * records that a rebind was requested, and executeBindings just clears it, so a binding pass
 * touches no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class DialogBlockUserBindingImpl extends DialogBlockUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The 8 passed to mapBindings must
        // stay larger than the highest slot here, 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_id, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.tv_block, 6);
        sViewsWithIds.put(R.id.close, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogBlockUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogBlockUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the DialogBlockUserBinding constructor. The close image (slot 7) comes
        // first, then avatar, container, title, block, desc and id text. ReportUserDialog writes the
        // user id into blockText and blocks on a tap of idText, so those two get tv_id and tv_block.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root. Its tag is cleared once mapBindings has read it, and setRootTag then
        // marks the root with this binding so it can be looked up from the view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules a pass. That pass only
        // clears the flag.
        invalidateAll();
    }

    /**
     * Starts true because mDirtyFlags begins with every bit set, and stays true until
     * executeBindings zeroes it.
     */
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports every variable id as handled while storing nothing, so the caller is never told a
     * variable was refused.
     */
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
