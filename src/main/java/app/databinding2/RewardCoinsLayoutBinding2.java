/*
 * Connects the reward_coins_layout views to the superclass binding. The public constructor has
 * mapBindings collect five views: the root plus the icon, title, value and arrow ids in slots 1 to
 * 4. The private constructor casts slots 1 to 4 to image, text, text and image views for the
 * superclass. No variables exist, so invalidateAll, hasPendingBindings and executeBindings only
 * manage one pending flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the reward_coins_layout layout.
 */
public class RewardCoinsLayoutBinding2 extends RewardCoinsLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 4 are the indices the constructor reads, so changing one here needs the
     * matching change to the cast below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.value_view, 3);
        sViewsWithIds.put(R.id.arrow_view, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RewardCoinsLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots: four listed ids and the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RewardCoinsLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 are both TextViews, so swapping their ids would compile and cast but would
        // exchange the title and value views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with one pending rebind, which schedules executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the value and returns true for any id, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
