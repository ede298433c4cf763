/*
 * Creates the binding for the dialog_multi_payment layout. The public constructor collects twelve
 * views with ViewDataBinding.mapBindings: the root plus eleven ids. The private constructor casts
 * slots 1 to 11 into the superclass parameters in order: a relative layout, two recycler views,
 * two image views, two progress bars, a frame layout, two text views and a view switcher. The
 * layout binds no variables, so the remaining methods only manage a single pending-rebind flag in
 * mDirtyFlags under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the dialog_multi_payment layout.
 */
public class MultiPaymentBinding extends DialogMultiPaymentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must stay consecutive from 1. mapBindings places each id's view at its number,
     * and the constructor below reads those exact indices.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.method_list, 2);
        sViewsWithIds.put(R.id.left_image, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.loading_bar, 5);
        sViewsWithIds.put(R.id.submit_bar, 6);
        sViewsWithIds.put(R.id.item_list, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.message_text, 10);
        sViewsWithIds.put(R.id.view_switcher, 11);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MultiPaymentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MultiPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 7 are both recycler views and slots 5 and 6 are both progress bars. Swapping
        // either pair would still compile and cast, but would bind the wrong view to each
        // superclass field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ViewSwitcher) bindings[11]
            );
        // The root is kept in this class, not the superclass, and is cast to ConstraintLayout. A
        // layout whose root has another type fails here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writes the flag under the lock that hasPendingBindings and executeBindings also
            // take, so a read on another thread sees the update.
            mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later, so a pass is scheduled rather than run
        // right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After invalidateAll, mDirtyFlags is 1 and this returns true. After executeBindings
            // it is 0 and this returns false.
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
            // With nothing to bind, the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
