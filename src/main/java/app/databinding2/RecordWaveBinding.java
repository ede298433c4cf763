/*
 * Builds the binding for the recorder layout on top of the superclass from the common binding
 * package. mapBindings collects the root and three id-tagged views into a four-slot array. Two
 * image views and a RecordWaveView are passed up in slot order. No data is bound, so mDirtyFlags
 * only marks a requested rebind until executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the view_recorder layout.
 */
public class RecordWaveBinding extends app.chat.common.databinding.ViewRecorderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 line up with the three casts below, and slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.record_cancel, 1);
        sViewsWithIds.put(R.id.recorder, 2);
        sViewsWithIds.put(R.id.wave_view, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecordWaveBinding(DataBindingComponent bindingComponent, View root) {
        // The count is four: three listed ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecordWaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 must hold a RecordWaveView. A different view type under that id would make the
        // cast fail at inflation.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.selnevex.chat.widget.recoder.RecordWaveView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so each new binding starts with one pending
        // pass.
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
            // Reads the flag under the same lock used by the writers.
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
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
