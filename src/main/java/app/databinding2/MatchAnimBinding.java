/*
 * Binds a ConstraintLayout that holds a Lottie animation and a countdown TextView, and hands all
 * three views, root included, to the base binding. After mapping, it clears the root tag,
 * registers the binding on the root and marks it dirty. The rebind that follows only resets the
 * flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.R;

public class MatchAnimBinding extends MatchAnimBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.match_anim, 1);
        // The animation is at slot 1, the countdown text at slot 2 and the root at 0, so 3 slots
        // are needed.
        sViewsWithIds.put(R.id.tv_count_down, 2);
    }

    public MatchAnimBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MatchAnimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 0 to the base instead of keeping its own root field, and reads it back below
        // as rootLayout.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Drops the mapping tag from the root through the base's field.
        rootLayout.setTag(null);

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
        // Reports any variable as handled and keeps nothing.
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

    // -1 until the first invalidateAll() marks everything dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
