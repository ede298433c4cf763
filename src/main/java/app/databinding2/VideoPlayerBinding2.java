/*
 * Holds the root ConstraintLayout, the ExoVideoView and three included-layout bindings, which a
 * subclass constructor sets once. Each included binding is registered with setContainedBinding as
 * it is stored, so it becomes part of this binding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.widget.player.ExoVideoView;

public abstract class VideoPlayerBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LiveFragmentBinding playerControls;
    @NonNull
    public final LiveRoomBinding playerTop;
    @NonNull
    public final ExoVideoView videoView;
    @NonNull
    public final ScrollLayoutBinding waitingLayout;

    protected VideoPlayerBinding2(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , LiveFragmentBinding playerControls
        , LiveRoomBinding playerTop
        , ExoVideoView videoView
        , ScrollLayoutBinding waitingLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.playerControls = playerControls;
        // setContainedBinding links each nested binding to this one, so the pending bindings of
        // playerControls, playerTop and waitingLayout run when this binding executes.
        this.setContainedBinding(playerControls);
        this.playerTop = playerTop;
        this.setContainedBinding(playerTop);
        this.videoView = videoView;
        this.waitingLayout = waitingLayout;
        this.setContainedBinding(waitingLayout);
    }

}
