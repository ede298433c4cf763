/*
 * Connects the remain_time_layout view tree to a typed binding: the public constructor finds the
 * views, and the private one hands eight of them to the parent class and keeps the root. No
 * variables or observable fields are bound, so a rebind only clears the dirty flag. The
 * constructor's invalidateAll call is what makes the first rebind pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the remain_time_layout layout.
 */
public class RewardCountdownBinding extends app.common.core.databinding.RemainTimeLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
     * slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.count_down_ring, 3);
        sViewsWithIds.put(R.id.skip_button, 4);
        sViewsWithIds.put(R.id.tip_view, 5);
        sViewsWithIds.put(R.id.tv_coins_num, 6);
        sViewsWithIds.put(R.id.tv_count_down, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RewardCountdownBinding(DataBindingComponent bindingComponent, View root) {
        // The size 9 is the root plus the eight mapped ids; this count must stay one above the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RewardCountdownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot order, from avatar_view at 1 to tv_title at 8, and each cast must
        // match the view class the layout uses for that id.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.selnevex.chat.widget.CountDownRing) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start value is set as soon as the super constructor returns, and invalidateAll
     * replaces it with 0x1 later in the same constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
