/*
 * Holds direct references to the views of the anchor video layout and creates them by inflating
 * that layout. Subclasses supply the view instances through the protected constructor. The
 * three-argument inflate fills in the default binding component and delegates to the deprecated
 * overload. That overload asks ViewDataBinding.inflateInternal to inflate
 * R.layout.fragment_anchor_video and return the matching binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.player.ExoVideoView;

public abstract class AnchorVideoBinding extends ViewDataBinding {

    public final TableLayout infoTable;
    public final ImageView coverImage;
    public final FrameLayout playerContainer;
    public final ProgressBar loadingBar;
    public final ExoVideoView videoView;

    protected AnchorVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TableLayout infoTable, ImageView coverImage, FrameLayout playerContainer, ProgressBar loadingBar, ExoVideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoTable = infoTable;
        this.coverImage = coverImage;
        this.playerContainer = playerContainer;
        this.loadingBar = loadingBar;
        this.videoView = videoView;
    }

    /**
     * Callers without a custom binding component use this overload; passing attachToRoot true adds
     * the inflated tree to root.
     */
    public static AnchorVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AnchorVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_anchor_video, root, attachToRoot, obj);
    }
}
