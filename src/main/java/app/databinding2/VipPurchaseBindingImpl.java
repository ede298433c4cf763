/*
 * Binds the VIP purchase screen, with a spacer, close icon, container, an RtlViewPager, a
 * CircleIndicator and a purchase frame, to IndicatorBannerBinding. mapBindings fills seven slots
 * from the root. The private constructor casts them in superclass order, clears the root layout's
 * tag, registers the binding on the root and schedules a pass. mDirtyFlags alone tracks pending
 * work and is guarded by the object's own lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public class VipPurchaseBindingImpl extends IndicatorBannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.ll_container, 3);
        sViewsWithIds.put(R.id.vip_des_pager, 4);
        sViewsWithIds.put(R.id.vip_indicator, 5);
        sViewsWithIds.put(R.id.fl_purchase, 6);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public VipPurchaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven is slot 0 for the root plus the six ids mapped above; a new id needs both an entry
        // in that map and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VipPurchaseBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Arguments start with fl_purchase from slot 6 and then take slots 2, 3, 1, 4 and 5, so
        // slot order and argument order do not match.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[6]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Space) bindings[1]
                , (RtlViewPager) bindings[4]
                , (CircleIndicator) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            mDirtyFlags = 1L;
        }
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
            mDirtyFlags = 0;
        }
    }
}
