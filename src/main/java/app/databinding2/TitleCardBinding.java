/*
 * Concrete binding for a layout with a CardView root holding a title TextView and a LinearLayout,
 * both found by id and passed to the ItemCoinsOutBinding superclass. The constructor maps a
 * three-slot array, tags the root and invalidates. Because no variables or fields are tracked, a
 * binding pass only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class TitleCardBinding extends ItemCoinsOutBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The title takes slot 1 and the container takes slot 2; slot 0 is read back as the root,
        // which gives a size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
    }

    // views
    private final androidx.cardview.widget.CardView mRootLayout;

    public TitleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass wants the container first, so slot 2 is passed before slot 1. A type
        // mismatch in the layout throws a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mRootLayout = (androidx.cardview.widget.CardView) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // This schedules the first pass; until it runs, hasPendingBindings is true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The single bit 0x1 marks the binding as dirty. The lock keeps this write consistent with
        // the read in hasPendingBindings.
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
        // The value is ignored; true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags to 0 is all the pass does.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
