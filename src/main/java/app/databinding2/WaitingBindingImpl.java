/*
 * Binds a layout rooted in a ConstraintLayout to ScrollLayoutBinding. mapBindings fills six slots,
 * with the root in 0 and five id-tagged views in 1–5, and the constructor reorders them into the
 * superclass's parameter order. No variables are held; the binding's own state is a dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.NoFocusScrollView;

public class WaitingBindingImpl extends ScrollLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Two SimpleDraweeViews come from slots 4 and 1. waiting_iv_avatar (4) is passed fourth
        // and waiting_iv_bg (1) is passed fifth, so both the order and the id matter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waiting_iv_bg, 1);
        sViewsWithIds.put(R.id.sv, 2);
        sViewsWithIds.put(R.id.sv_image, 3);
        sViewsWithIds.put(R.id.waiting_iv_avatar, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flags; nonzero while bindings are pending
    private long mDirtyFlags = -1L;

    public WaitingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WaitingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[5]
            , (NoFocusScrollView) bindings[2]
            , (ImageView) bindings[3]
            , (SimpleDraweeView) bindings[4]
            , (SimpleDraweeView) bindings[1]
            );
        // Slot 0 is kept privately as rootLayout. Its plain tag is cleared, and setRootTag stores
        // this binding on root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so the flag stays
        // set until then.
        requestRebind();
    }
}
