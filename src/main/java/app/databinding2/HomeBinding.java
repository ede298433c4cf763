/*
 * Binds the home screen root, a ConstraintLayout, to its pager, bottom bar and countdown view,
 * which the parent binding holds. Mapping runs once in the public constructor. The private
 * constructor casts the slots, tags the root with this binding and requests one rebind, which
 * clears the dirty flag and binds nothing.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selnevex.chat.R;
import com.selnevex.chat.module.home.BottomBar;
import com.selnevex.chat.widget.CountDownView;

public class HomeBinding extends ActivityHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.home_bar, 2);
        // Slots 1 to 3 go to the pager, bar and countdown. The 4 passed to mapBindings also counts
        // the root.
        sViewsWithIds.put(R.id.cdv, 3);
    }
    private final ConstraintLayout root;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views in reverse slot order: 3, then 2, then 1.
        super(bindingComponent, root, 0
            , (CountDownView) bindings[3]
            , (BottomBar) bindings[2]
            , (ViewPager2) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        // Stores this binding on the root view so that it can later be looked up from that view.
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
            // The flag is nonzero from invalidateAll until executeBindings runs.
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // -1 until the first invalidateAll() marks everything dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
