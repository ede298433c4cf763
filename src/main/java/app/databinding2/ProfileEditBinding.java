/*
 * Binds the profile edit layout, keeping its LinearLayout root in mboundView0 and passing twelve
 * id views to FragmentUserEditBinding. Those views cover the audit and root frames, the avatar row
 * and image, the name, gender, birthday and about items, and a need-edit note. The binding has no
 * variables, so invalidateAll only marks the dirty flag and requestRebind runs executeBindings
 * later. That call resets the flag to zero, after which hasPendingBindings returns false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class ProfileEditBinding extends FragmentUserEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 follow this listing. The superclass arguments instead run alphabetically
        // by id, from fl_audit (slot 12) first to uiv_name (slot 6) last.
        sViewsWithIds.put(R.id.tv_need_edit, 1);
        sViewsWithIds.put(R.id.fl_root, 2);
        sViewsWithIds.put(R.id.ll_avatar, 3);
        sViewsWithIds.put(R.id.tv_avatar, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.uiv_name, 6);
        sViewsWithIds.put(R.id.uiv_gender, 7);
        sViewsWithIds.put(R.id.tv_gender, 8);
        sViewsWithIds.put(R.id.uiv_birthday, 9);
        sViewsWithIds.put(R.id.uiv_about, 10);
        sViewsWithIds.put(R.id.tv_about, 11);
        sViewsWithIds.put(R.id.fl_audit, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at slot 0 plus the twelve ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view classes. uiv_birthday and uiv_name are taken as
        // UserItemView, while uiv_about and uiv_gender are taken as LinearLayout. A mismatch
        // throws ClassCastException here, during construction.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.selnevex.chat.widget.UserItemView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.selnevex.chat.widget.UserItemView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the flag to 1 and asks for a rebind, so hasPendingBindings stays true until
        // that executeBindings has run.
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and keeps nothing.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
