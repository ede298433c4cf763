/*
 * Binds a video room screen that nests three included layouts and a player view. The static tables
 * map the three includes to slots 1–3 and the video view to slot 4, and mapBindings fills a
 * five-slot array from the root. invalidateAll, setLifecycleOwner, executeBindings and
 * hasPendingBindings each act on this binding and then pass on to waitingLayout, playerControls
 * and playerTop.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.player.ExoVideoView;

public class VideoRoomBinding extends VideoPlayerBinding2 {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(5);
        // Includes are placed at root index 0: the waiting, connecting and conversation layouts,
        // held in slots 1, 2 and 3 respectively.
        sIncludes.setIncludes(0, new String[]{"fragment_waiting_new", "fragment_connecting", "fragment_conversation"},
                new int[]{1, 2, 3}, new int[]{R.layout.fragment_waiting_new, R.layout.fragment_connecting,
                        R.layout.fragment_conversation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_robot, 4);
    }

    public VideoRoomBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VideoRoomBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Passes 3 as localFieldCount. Slot 1 is cast to ScrollLayoutBinding, slot 2 to
        // LiveFragmentBinding, slot 3 to LiveRoomBinding and slot 4 to ExoVideoView.
        super(_bindingComponent, root, 3
                , (ConstraintLayout) bindings[0]
                , (LiveFragmentBinding) bindings[2]
                , (LiveRoomBinding) bindings[3]
                , (ExoVideoView) bindings[4]
                , (ScrollLayoutBinding) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding's own flags are checked first, then each nested binding in turn, stopping
        // at the first one with work pending.
        if (this.waitingLayout.hasPendingBindings()) {
            return true;
        } else if (this.playerControls.hasPendingBindings()) {
            return true;
        } else if (this.playerTop.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.waitingLayout.setLifecycleOwner(lifecycleOwner);
        this.playerControls.setLifecycleOwner(lifecycleOwner);
        this.playerTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is bit 3 (1L << 3), one place above the three local-field bits passed to super.
            this.mDirtyFlags = 8L;
        }

        this.waitingLayout.invalidateAll();
        this.playerControls.invalidateAll();
        this.playerTop.invalidateAll();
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
            this.mDirtyFlags = 0L;
        }

        // Runs each nested binding's pending bindings after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(this.waitingLayout);
        ViewDataBinding.executeBindingsOn(this.playerControls);
        ViewDataBinding.executeBindingsOn(this.playerTop);
    }
}
