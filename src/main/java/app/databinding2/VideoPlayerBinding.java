/*
 * Binds a video-player layout that has a ConstraintLayout root and no variables. The constructor
 * maps the root and seven id-bearing views into a slot array; these include two Guidelines, a
 * Space and the app's RoundFrameLayout. It passes the seven views to the parent as typed
 * references. Afterwards only a dirty flag is kept, guarded by the binding's lock. invalidateAll
 * sets the flag and schedules a pass, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class VideoPlayerBinding extends RoundedAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.guide_h30, 2);
        sViewsWithIds.put(R.id.guide_video_bottom, 3);
        sViewsWithIds.put(R.id.video_layout, 4);
        sViewsWithIds.put(R.id.video_loading_layout, 5);
        sViewsWithIds.put(R.id.video_bg, 6);
        sViewsWithIds.put(R.id.view_top, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public VideoPlayerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: seven ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order puts the guidelines first: guide_h30 (slot 2) and guide_video_bottom
        // (slot 3). Then come iv_bg (1), video_bg (6), video_layout (4), video_loading_layout (5)
        // and view_top (7).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (com.selnevex.chat.widget.RoundFrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Space) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Setting the flag to 1 marks a pass as pending. requestRebind then schedules
        // executeBindings, which sets it back to 0.
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
