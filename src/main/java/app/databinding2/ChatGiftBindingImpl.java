/*
 * Binds the chat gift layout. The constructor maps the inflated view tree into a two-slot array.
 * It passes slot 1, the view with id chat_gift, to the parent as a MessageGiftsView and keeps slot
 * 0 as the root ConstraintLayout. No variables or observable fields are bound, so the only state
 * is a dirty flag: invalidateAll raises it, hasPendingBindings tests it and executeBindings clears
 * it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class ChatGiftBindingImpl extends TimGiftsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatGiftBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 2 sizes the array: slot 0 holds the root and slot 1 holds the single id
        // registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks the binding dirty, so hasPendingBindings reports true
                // until executeBindings clears it.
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
        // Every variable id is reported as handled and the value is ignored, since nothing here
        // stores a variable.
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
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps chat_gift to slot 1. mapBindings uses this table to place views in the array the
        // private constructor reads.
        sViewsWithIds.put(R.id.chat_gift, 1);
    }
}
