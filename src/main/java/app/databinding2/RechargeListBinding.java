/*
 * Binds a recharge list dialog layout to PermissionDialogBinding. The close and request buttons, a
 * card, a description and a RecyclerView are found by id in one pass along with the
 * ConstraintLayout root. The binding holds no variables, so its rebind cycle only moves the dirty
 * flag from set to cleared.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public class RechargeListBinding extends PermissionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 are the views passed to the parent; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
        sViewsWithIds.put(R.id.btn_request, 5);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;

    public RechargeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the highest id slot, 5, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RechargeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // In the parent's parameter order, both buttons come first (slot 1 close, slot 5 request),
        // then the card, the list and the description.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[5]
                , (CardView) bindings[2]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[3]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Clears the flag without touching any view.
            mDirtyFlags = 0x0L;
        }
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
            // Sets a single dirty bit, then asks the base to schedule executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
