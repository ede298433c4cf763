/*
 * Binds a ConstraintLayout that holds a head Space, a FrameLayout container and a HomeTabLayout,
 * and hands them to the parent binding. The public constructor finds the views by id, and the
 * private one keeps the typed root. Then invalidateAll sets the single dirty bit and schedules a
 * rebind whose only work is to clear it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.module.discover.tab.HomeTabLayout;

public class HomeHeadBinding extends FragmentDiscoveryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.fr_container, 2);
        // The head view, container and tab take slots 1, 2 and 3, so there are four slots in all
        // with the root.
        sViewsWithIds.put(R.id.home_tab, 3);
    }
    private final ConstraintLayout root;

    public HomeHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the container, head space and tab in that order, which is slots 2, 1,
        // 3.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (Space) bindings[1]
            , (HomeTabLayout) bindings[3]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag is used, so 1 means the whole binding is dirty.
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
        // No observable field is registered, so this always returns false; the field count passed
        // up is 0.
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
