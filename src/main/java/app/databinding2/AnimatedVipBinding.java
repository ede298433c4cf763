/*
 * Abstract binding that holds final references to eleven views of one layout: a scale view, avatar
 * and badge images, an animated gradient ring, a Lottie animation, three text views, and the
 * layouts and card that contain them. Only a subclass can build it, through the protected
 * constructor, which stores each view once. Callers then read the public fields directly. The
 * class keeps no variables and performs no binding of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.widget.CircleScaleView;
import com.selnevex.chat.widget.GradientAnimImageView;

public abstract class AnimatedVipBinding extends ViewDataBinding {

    public final CircleScaleView viewCircleScale;

    public final ImageView imageAvatar;

    public final GradientAnimImageView imageGradientRing;

    public final ImageView imageBadge;

    public final ConstraintLayout layoutContent;

    public final LottieAnimationView animationLottie;

    public final LinearLayout layoutInfo;

    public final TextView textName;

    public final TextView textCoins;

    public final TextView textDesc;

    public final CardView layoutCard;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Swapping two
     * views of the same type, such as the two ImageViews or the three TextViews, still compiles
     * but wires the wrong view to the field.
     */
    protected AnimatedVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleScaleView viewCircleScale, ImageView imageAvatar,
            GradientAnimImageView imageGradientRing, ImageView imageBadge,
            ConstraintLayout layoutContent, LottieAnimationView animationLottie,
            LinearLayout layoutInfo, TextView textName, TextView textCoins, TextView textDesc,
            CardView layoutCard) {
        // The base binding is set up before any field is assigned. The local field count tells it
        // how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewCircleScale = viewCircleScale;
        this.imageAvatar = imageAvatar;
        this.imageGradientRing = imageGradientRing;
        this.imageBadge = imageBadge;
        this.layoutContent = layoutContent;
        this.animationLottie = animationLottie;
        this.layoutInfo = layoutInfo;
        this.textName = textName;
        this.textCoins = textCoins;
        this.textDesc = textDesc;
        this.layoutCard = layoutCard;
    }
}
