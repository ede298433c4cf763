/*
 * Concrete binding for a layout with a LinearLayout root and nine views found by id, which it
 * passes to the PaymentInvokeBinding superclass. These include a ConstraintLayout bar, two
 * ImageViews, four TextViews, a FrameLayout and a plain View. The constructor maps a ten-slot
 * array, passes the views up in the superclass's order, tags the root and schedules one pass.
 * Nothing is observed, so each pass only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class RewardCoinPageBinding extends PaymentInvokeBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The nine ids take slots 1 to 9, and slot 0 holds the root, so mapBindings is asked for
        // 10 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.reward_coin, 4);
        sViewsWithIds.put(R.id.coin_number, 5);
        sViewsWithIds.put(R.id.coin_vip, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.coin_price, 8);
        sViewsWithIds.put(R.id.container, 9);
    }

    // views
    private final android.widget.LinearLayout mRootLayout;

    public RewardCoinPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RewardCoinPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, not slot order: 2, 5, 8, 6, 9, 7, 3, 4 and then 1.
        // For example, the ImageView at slot 2 goes first, and the ConstraintLayout at slot 1 goes
        // last. Any view whose real type differs from its cast throws a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.FrameLayout) bindings[9]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // This sets the single dirty bit and requests a rebind, so the first pass is queued after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are only touched under this object's lock, so an invalidation and a binding
        // pass on different threads see the same value.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored; any id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so false is always returned and no rebind is
        // triggered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags ends the pending state; no view is changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
