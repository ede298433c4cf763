/*
 * Binds the coins dialog layout. A static table maps nine view ids to slots 1–9 of the array that
 * mapBindings fills from the view tree, and slot 0 holds the root FrameLayout. The private
 * constructor passes those slots to the superclass as typed views and then marks the binding
 * dirty. There are no variables or observable fields, so executeBindings only clears the dirty
 * flag that invalidateAll set and that hasPendingBindings reports.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public class CoinsDialogBindingImpl extends CoinsDialogBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Each id's value is its index in the bindings array. For example, R.id.coins_num maps to
        // 6, and bindings[6] is the TextView passed second to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.coin_top, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.top_bg, 4);
        sViewsWithIds.put(R.id.my_coins, 5);
        sViewsWithIds.put(R.id.coins_num, 6);
        sViewsWithIds.put(R.id.item_container, 7);
        sViewsWithIds.put(R.id.recycle_view, 8);
        sViewsWithIds.put(R.id.purchase_notify, 9);
    }
    // views
    @NonNull
    private final FrameLayout parentLayout;
    // dirty flags; nonzero while bindings are pending
    private long mDirtyFlags = -1L;

    public CoinsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot plus the nine ids in the table. It must grow with the
        // table, or mapBindings has no slot for a new id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CoinsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[9]
            , (RecyclerView) bindings[8]
            , (ImageView) bindings[4]
            );
        // Clears the root's plain tag, and setRootTag then stores this binding on root so it can
        // be found from the view later.
        this.parentLayout = (FrameLayout) bindings[0];
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Starts with one dirty bit, so the first rebind request runs executeBindings once.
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
        // There is nothing to bind. Clearing the flags under the lock makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
