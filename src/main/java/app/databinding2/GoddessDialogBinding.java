/*
 * Binds the goddess dialog layout to DialogFaceVipBinding by finding seven id-tagged views and the
 * ConstraintLayout root in one pass. It passes them on with their widget casts. Construction marks
 * the binding dirty and requests a rebind. Because nothing is bound from variables, that rebind
 * only resets the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class GoddessDialogBinding extends DialogFaceVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 hold the two Space views at 1 and 2 and the background image at 7; slot 0
        // belongs to the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.space1, 2);
        sViewsWithIds.put(R.id.goddess_title, 3);
        sViewsWithIds.put(R.id.friend_sub_des, 4);
        sViewsWithIds.put(R.id.view_recharge, 5);
        sViewsWithIds.put(R.id.tv_close, 6);
        sViewsWithIds.put(R.id.goddess_bg, 7);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;

    public GoddessDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: seven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GoddessDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Passed in the parent's parameter order, with friend_sub_des (slot 4) first and
        // view_recharge (slot 5) last. Each cast must match the view's type in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[3]
                , (Space) bindings[2]
                , (Space) bindings[1]
                , (LinearLayout) bindings[6]
                , (ConstraintLayout) bindings[5]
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
        // Returns false because no observable field is registered; the base was told there are 0
        // local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
