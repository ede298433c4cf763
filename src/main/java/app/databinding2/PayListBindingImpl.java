/*
 * Maps a layout whose root is a LinearLayout holding a RecyclerView and a Button onto
 * SelectPFragmentBinding, passing the button first and the list second. mapBindings fills three
 * slots: 0 is the root, 1 the list and 2 the button. Nothing else is bound; the dirty flag only
 * records a requested rebind, which executeBindings clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class PayListBindingImpl extends SelectPFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots must stay below the 3 passed to mapBindings, so adding an id here also means
        // raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_view, 1);
        sViewsWithIds.put(R.id.pay_now, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PayListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PayListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 2 comes before the list in slot 1 because arguments follow the
        // superclass constructor's order. Either cast throws ClassCastException if the class the
        // layout creates changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag read during mapping, after which setRootTag ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * Reports every variable id as handled while storing nothing, since this binding keeps no
     * variables.
     */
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
