/*
 * Binds a tabbed pager screen: a ConstraintLayout root with one included title layout in slot 1,
 * and the head spacer, tab strip and pager in slots 2–4. mapBindings fills the five-slot array,
 * and the constructor casts the slots into the parent's fields. invalidateAll, setLifecycleOwner,
 * executeBindings and hasPendingBindings each act on this binding and then on includedBinding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.customtab.SlidingTabLayout;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

public class ViewPagerTitleBinding extends FragmentBillingDetailBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(5);
        // One include at root index 0: layout_default_title, placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_default_title"}, new int[]{1},
                new int[]{R.layout.layout_default_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_space, 2);
        sViewsWithIds.put(R.id.headview, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public ViewPagerTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewPagerTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount; slot 1, the included title layout, is cast to
        // ToolbarBinding3.
        super(bindingComponent, root, 1
                , (Space) bindings[2]
                , (SlidingTabLayout) bindings[3]
                , (ToolbarBinding3) bindings[1]
                , (RtlViewPager) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reports pending work in the included title binding even when this binding's own flags
        // are clear.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is bit 1 (1L << 1), one place above the single local-field bit passed to super.
            // The included binding is invalidated too, so both rebind.
            this.mDirtyFlags = 2L;
        }

        this.includedBinding.invalidateAll();
        requestRebind();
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
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Runs the included binding's pending bindings after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }
}
