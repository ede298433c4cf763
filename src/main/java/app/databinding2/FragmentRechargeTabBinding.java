/*
 * Binds the recharge tab fragment layout. Its views are found by id and handed to the
 * RechargeTabBaseBinding superclass. No variables or observable fields are bound, so the
 * dirty-flag cycle only records that a rebind was requested, and executeBindings clears it without
 * touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.module.live.view.WrapContentViewPager;

public class FragmentRechargeTabBinding extends RechargeTabBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 index the bindings array built by mapBindings. Slot 0 is not listed here
        // and is read below as the root LinearLayout.
        sViewsWithIds.put(R.id.v_touch, 1);
        sViewsWithIds.put(R.id.cl_container, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.bottom_content, 5);
        sViewsWithIds.put(R.id.iv_coins_small, 6);
        sViewsWithIds.put(R.id.tv_coins, 7);
        sViewsWithIds.put(R.id.tv_recharge, 8);
        sViewsWithIds.put(R.id.count_down_view, 9);
        sViewsWithIds.put(R.id.tv_count_down, 10);
    }

    private final LinearLayout llRoot;
    /**
     * Starts at -1 so the binding reports pending work from construction onward; invalidateAll
     * then sets it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentRechargeTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the array size covering slots 0 through 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentRechargeTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[6]
                , (TabLayout) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (View) bindings[1]
                , (WrapContentViewPager) bindings[4]
        );
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the root's tag, then attaches this binding to the root view so it can be looked
        // up from that view.
        this.llRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted, although nothing is stored.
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
}
