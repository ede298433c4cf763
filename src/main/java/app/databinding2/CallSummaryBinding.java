/*
 * Connects a call summary layout of thirteen views with ids, plus a root ConstraintLayout, to its
 * base class. The public constructor has mapBindings fill a fourteen-slot array from the inflated
 * tree. The private constructor casts slots 1 to 13 for the base class, keeps slot 0 as the root
 * and then marks the binding dirty. Nothing is read from data: invalidateAll, hasPendingBindings
 * and executeBindings just set, test and clear one dirty mask, each under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class CallSummaryBinding extends CallSummaryBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Each id gets a distinct slot from 1 to 13, and the highest slot plus one gives the count
        // of 14 passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bg, 1);
        viewsWithIds.put(R.id.icon, 2);
        viewsWithIds.put(R.id.complete, 3);
        viewsWithIds.put(R.id.tv_user_id, 4);
        viewsWithIds.put(R.id.tv_duration_title, 5);
        viewsWithIds.put(R.id.tv_duration, 6);
        viewsWithIds.put(R.id.tv_call_cost_title, 7);
        viewsWithIds.put(R.id.tv_call_cost, 8);
        viewsWithIds.put(R.id.tv_gift_cost_title, 9);
        viewsWithIds.put(R.id.tv_gift_cost, 10);
        viewsWithIds.put(R.id.tv_balance_title, 11);
        viewsWithIds.put(R.id.tv_balance, 12);
        viewsWithIds.put(R.id.btn_confirm, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public CallSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private CallSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes views in its own order, so slot 1 goes first, then 13, 3, 2 and so
        // on. Each cast type must match what the layout inflates at that id, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.Button) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 holds the root view, which is kept here rather than passed to the base class.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all a binding pass does, since no view takes a value from data.
            // Afterwards hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
