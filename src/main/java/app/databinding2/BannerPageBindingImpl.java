/*
 * Builds the concrete binding for activity_new_vip_sub, whose binding has no variables or
 * expressions. The public constructor has ViewDataBinding.mapBindings walk the view tree once,
 * filling an array whose slots follow sViewsWithIds. The private constructor hands those slots to
 * NewVipSubBinding's fields, tags the root with this binding and marks it dirty. The dirty flag
 * only records that a rebind is pending: executeBindings clears it without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the activity_new_vip_sub layout.
 */
public class BannerPageBindingImpl extends NewVipSubBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root and is not listed
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_container, 1);
        sViewsWithIds.put(R.id.button_left, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.scroll_content, 4);
        sViewsWithIds.put(R.id.animation_loading, 5);
        sViewsWithIds.put(R.id.button_right, 6);
        sViewsWithIds.put(R.id.space_top, 7);
        sViewsWithIds.put(R.id.text_price, 8);
        sViewsWithIds.put(R.id.space_middle, 9);
        sViewsWithIds.put(R.id.space_bottom, 10);
        sViewsWithIds.put(R.id.space_extra, 11);
        sViewsWithIds.put(R.id.recycler_plans, 12);
        sViewsWithIds.put(R.id.pager_banner, 13);
        sViewsWithIds.put(R.id.text_footer, 14);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BannerPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the array size, slots 0 through 14, one more than the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BannerPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields are watched, which is why onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.selnevex.chat.widget.animtebtn.BasicButtonLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (com.selnevex.chat.widget.AppearLottieAnimationView) bindings[5]
            , (com.selnevex.chat.widget.animtebtn.BasicButtonLayout) bindings[6]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Space) bindings[9]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.selnevex.chat.widget.rtlviewpager.RtlViewPager) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout tag that mapBindings used to place this view at slot 0. setRootTag
        // then records this binding on root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. Setting it makes hasPendingBindings return true until
            // executeBindings runs.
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
        // Takes any id and value without storing them, and reports each as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Its initializer runs right after the super constructor returns, before the constructor body
     * calls invalidateAll. invalidateAll then replaces the all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
