/*
 * Builds a tab screen binding whose root ConstraintLayout includes two child layouts, each with
 * its own binding. The static IncludedLayouts entry tells mapBindings to place the included
 * bindings in slots 1 and 2 of a three-slot array, and the constructor passes them with the root
 * to the base class. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding and then on faceConnect and conversation, so the children follow the parent.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class ConversationTabsBinding extends ConversationTabsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the view that contains the includes; the names, slots 1 and 2 and layout ids
        // are matched by position.
        includes.setIncludes(0, 
            new String[] {"fragment_face_connect", "fragment_conversation"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_face_connect,
                R.layout.fragment_conversation});
        viewsWithIds = null;
    }

    public ConversationTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ConversationTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are declared here, and onFieldChange below returns false for any
        // of them.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (app.databinding2.ConnectFaceView) bindings[1]
            , (app.databinding2.LiveRoomBinding) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        faceConnect.invalidateAll();
        conversation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, so the result is true if any of the
        // three bindings has dirty state.
        if (this.faceConnect.hasPendingBindings()) {
            return true;
        }
        if (this.conversation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.faceConnect.setLifecycleOwner(lifecycleOwner);
        this.conversation.setLifecycleOwner(lifecycleOwner);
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
        // This binding's own flags are cleared first, and then each child runs its own pending
        // bindings in turn.
        executeBindingsOn(faceConnect);
        executeBindingsOn(conversation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
