/*
 * Binds the anchor card layout by finding its thirteen id-tagged views plus the ConstraintLayout
 * root in one pass, then handing them to the ItemUserInfoBinding parent, each cast to its widget
 * type. Construction maps the views, clears the root's tag, attaches this binding to the root and
 * marks everything dirty, which requests a rebind. No variables or observable fields feed the
 * views, so executeBindings only clears the dirty flag. hasPendingBindings reports true until that
 * has happened.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public class AnchorCardBinding extends ItemUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids run from 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.place_holder, 1);
        sViewsWithIds.put(R.id.anchor_img, 2);
        sViewsWithIds.put(R.id.anchor_status, 3);
        sViewsWithIds.put(R.id.anchor_status_flag, 4);
        sViewsWithIds.put(R.id.anchor_status_des, 5);
        sViewsWithIds.put(R.id.anchor_info, 6);
        sViewsWithIds.put(R.id.anchor_name, 7);
        sViewsWithIds.put(R.id.anchor_age, 8);
        sViewsWithIds.put(R.id.middle_parent, 9);
        sViewsWithIds.put(R.id.iv_country_icon, 10);
        sViewsWithIds.put(R.id.anchor_country, 11);
        sViewsWithIds.put(R.id.btn_call_anchor, 12);
        sViewsWithIds.put(R.id.anchor_price, 13);
    }

    /**
     * Starts with every bit set so a fresh binding counts as pending; invalidateAll lowers it to 1
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;

    public AnchorCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the highest slot, 13, plus one for the root at slot 0; the count must
        // cover every slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AnchorCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 8 (anchor_age) goes
        // first and slot 1 (place_holder) last, so any change to the id table must be matched
        // here.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[7]
                , (AppCompatTextView) bindings[13]
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[4]
                , (Button) bindings[12]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[9]
                , (RoundedImageView) bindings[1]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, which lets
        // the binding be looked up from that view.
        this.mRootView.setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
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
            // One bit is enough because any nonzero value counts as pending; requestRebind then
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
