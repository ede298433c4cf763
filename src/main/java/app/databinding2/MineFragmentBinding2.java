/*
 * Connects the layout's views to the fields of MineFragmentBinding. One mapBindings pass over the
 * root fills a 35-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 34 are the views
 * in the id table. The constructor casts 34 of them into the superclass, keeps the root, and
 * requests a rebind. With no variables or observables, the dirty flag is the only state.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnevex.chat.R;

public class MineFragmentBinding2 extends MineFragmentBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its slot. For example, R.id.user_head goes to slot 3, which
        // the constructor casts to SimpleDraweeView. Slots must stay unique and below 35, the size
        // given to mapBindings.
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.user_head_layout, 2);
        sViewsWithIds.put(R.id.user_head, 3);
        sViewsWithIds.put(R.id.anchor, 4);
        sViewsWithIds.put(R.id.iv_vip, 5);
        sViewsWithIds.put(R.id.user_name, 6);
        sViewsWithIds.put(R.id.iv_edit, 7);
        sViewsWithIds.put(R.id.user_age, 8);
        sViewsWithIds.put(R.id.user_country, 9);
        sViewsWithIds.put(R.id.cl_coin_store, 10);
        sViewsWithIds.put(R.id.iv_coin_store_icon, 11);
        sViewsWithIds.put(R.id.tv_coins, 12);
        sViewsWithIds.put(R.id.cl_vip_expired, 13);
        sViewsWithIds.put(R.id.vip_top_icon, 14);
        sViewsWithIds.put(R.id.tv_top_vip, 15);
        sViewsWithIds.put(R.id.tv_vip_expired, 16);
        sViewsWithIds.put(R.id.cl_payment_history, 17);
        sViewsWithIds.put(R.id.payment_history_icon, 18);
        sViewsWithIds.put(R.id.payment_history_name, 19);
        sViewsWithIds.put(R.id.cl_setting, 20);
        sViewsWithIds.put(R.id.payment_setting_icon, 21);
        sViewsWithIds.put(R.id.payment_setting_name, 22);
        sViewsWithIds.put(R.id.cl_account, 23);
        sViewsWithIds.put(R.id.payment_account_icon, 24);
        sViewsWithIds.put(R.id.payment_account_name, 25);
        sViewsWithIds.put(R.id.vip_des_pager, 26);
        sViewsWithIds.put(R.id.vip_indicator, 27);
        sViewsWithIds.put(R.id.cl_vip, 28);
        sViewsWithIds.put(R.id.vip_icon, 29);
        sViewsWithIds.put(R.id.mine_vip, 30);
        sViewsWithIds.put(R.id.head_space, 31);
        sViewsWithIds.put(R.id.tv_title, 32);
        sViewsWithIds.put(R.id.view_line, 33);
        sViewsWithIds.put(R.id.user_sign, 34);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array is sized 35 to cover slot 0 plus the 34 id slots. mapBindings returns it filled,
     * so the private constructor only casts.
     */
    public MineFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private MineFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Casts follow the superclass parameter order, not
        // slot order, so the first argument is slot 4 (R.id.anchor) as a Space. A wrong index
        // fails with ClassCastException or silently swaps views of the same type.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Space) bindings[31]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[33]
            , (com.selnevex.chat.widget.rtlviewpager.RtlViewPager) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (me.relex.circleindicator.CircleIndicator) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            );
        // The root's mapping tag is cleared so its tag slot is free, and setRootTag then links the
        // root view back to this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrows the flags from all bits to 0x1, the single full-rebind bit when no local
            // fields exist.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write through, so
            // the check never sees a half-written long.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are handled; any id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false
                // until the next invalidateAll.
                mDirtyFlags = 0x0L;
        }
    }
}
