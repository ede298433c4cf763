/*
 * Binds a reward-button layout whose root is the app's BasicButtonLayout and which declares no
 * variables. The constructor collects the root and seven id-bearing views into a slot array and
 * hands the seven views to the parent as typed references. It also clears the root's mapping tag
 * and records this binding on the root. After that, invalidateAll sets a dirty flag to 1 and
 * requests a pass, and executeBindings resets it to 0 without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class RewardButtonBinding extends AbstractRewardButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.iv_coins, 2);
        sViewsWithIds.put(R.id.tv_coins, 3);
        sViewsWithIds.put(R.id.reward_coin, 4);
        sViewsWithIds.put(R.id.reward_vip, 5);
        sViewsWithIds.put(R.id.price, 6);
        sViewsWithIds.put(R.id.n_discount, 7);
    }
    // views
    @NonNull
    private final com.selnevex.chat.widget.animtebtn.BasicButtonLayout mboundView0;

    private long mDirtyFlags = -1L;
    public RewardButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: seven ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RewardButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: iv_bg (slot 1) and iv_coins (2), then
        // n_discount (7), price (6), reward_coin (4), reward_vip (5) and tv_coins (3).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root must be a BasicButtonLayout, or this cast throws ClassCastException.
        this.mboundView0 = (com.selnevex.chat.widget.animtebtn.BasicButtonLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
