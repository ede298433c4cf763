/*
 * Concrete binding for a layout whose root is a FrameLayout and whose five other views are found
 * by id and handed to the VideoPropItemBinding superclass. Construction maps the view tree into a
 * six-slot array, passes slots 1 to 5 up by type, clears the root's tag and calls invalidateAll.
 * Because nothing observable is tracked, executeBindings only clears the dirty flags. As a result,
 * hasPendingBindings is true only between an invalidation and the next binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class CoinRewardItemBinding extends VideoPropItemBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id is mapped to the slot in the bindings array where mapBindings stores that view.
        // Slot 0 is not used for any id and is read back as the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb, 1);
        sViewsWithIds.put(R.id.tv_coins, 2);
        sViewsWithIds.put(R.id.iv_vip, 3);
        sViewsWithIds.put(R.id.iv_special, 4);
        sViewsWithIds.put(R.id.pb_progress, 5);
    }

    // views
    private final android.widget.FrameLayout mRootLayout;

    public CoinRewardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 6 must exceed the largest index in sViewsWithIds, which is 5;
        // otherwise that view would have no slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CoinRewardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slots 4, 1, 3, 5 and
        // then 2. A layout view of any other type fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        // After the root's own tag is cleared, setRootTag attaches this binding to the root so it
        // can be looked up from that view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under this object's lock so that an invalidation from another
        // thread and a binding pass see the same value. The single bit 0x1 stands for everything.
        // The field starts as all ones until the constructor calls this method.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * No variable is stored; every id is answered with true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no values to push into views, so clearing the flags is the whole pass and ends the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
