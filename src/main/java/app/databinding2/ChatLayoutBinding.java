/*
 * Wraps a layout whose root is a LinearLayout holding one ChatLayout, and exposes that view
 * through the parent binding. The constructor maps the hierarchy into an array and hands the view
 * to the parent, then marks the binding dirty. The rebind that follows only clears the flag, since
 * nothing is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatLayoutBinding extends ConversationChatBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the view id to slot 1 of the bindings array; slot 0 is always the root.
        sViewsWithIds.put(R.id.chat_layout, 1);
    }
    private final LinearLayout root;

    public ChatLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the chat layout at 1, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ChatLayout) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping so that it no longer carries a layout tag.
        this.root.setTag(null);

        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings reports true until that
        // rebind runs.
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // -1 until the first invalidateAll() marks everything dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
