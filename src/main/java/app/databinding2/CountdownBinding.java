/*
 * Declares the countdown screen's views as public final fields and inflates the countdown activity
 * layout into a binding. The protected constructor fills the fields once. A subclass must supply
 * each view in the constructor's parameter order, and the fields cannot be reassigned afterwards.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.player.ExoVideoView;

public abstract class CountdownBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView descText;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView skipText;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final ExoVideoView videoView;

    protected CountdownBinding(Object bindingComponent, View root, int localFieldCount,
                               ConstraintLayout rootLayout, TextView titleText, ImageView leftIcon, ImageView rightIcon,
                               TextView descText, LottieAnimationView loadingAnimation, TextView confirmText,
                               TextView cancelText, TextView timeText, TextView skipText, ImageView bottomIcon,
                               ExoVideoView videoView) {
        // localFieldCount tells the base class how many observable fields a subclass will watch;
        // the view fields are assigned only after the base constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.descText = descText;
        this.loadingAnimation = loadingAnimation;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.timeText = timeText;
        this.skipText = skipText;
        this.bottomIcon = bottomIcon;
        this.videoView = videoView;
    }

    @NonNull
    public static CountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component; parent may be null, and when attachToParent is false parent
        // only supplies layout parameters for the root.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // This deprecated entry lets a caller pass its own binding component; both inflate methods
        // end here with the activity_countdown layout.
        return inflateInternal(inflater, R.layout.activity_countdown, parent, attachToParent, component);
    }

}
