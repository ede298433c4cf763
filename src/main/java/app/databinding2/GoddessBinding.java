/*
 * Binds a ConstraintLayout screen that holds a close image, a background image, a FrameLayout, two
 * Spaces and a TextView. Each view is passed to the parent binding in the parent constructor's
 * order. One mapping pass finds the views by id. After that the dirty flag is set once, and the
 * scheduled rebind only clears it because no variables or observable fields are bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class GoddessBinding extends ActionOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.space1, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.sub_des, 4);
        sViewsWithIds.put(R.id.goto_random, 5);
        // Ids take slots 1 to 6, so with the root at slot 0 the array needs 7 entries.
        sViewsWithIds.put(R.id.goddess_bg, 6);
    }
    private final ConstraintLayout root;

    public GoddessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GoddessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The argument order follows the parent constructor, not slot
        // order, so slot 3 (close) comes first and slot 1 comes last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[5]
            , (Space) bindings[2]
            , (TextView) bindings[4]
            , (Space) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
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
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            // Only clears the flags, because this binding has no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    // -1 until the first invalidateAll() marks everything dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
