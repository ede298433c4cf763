/*
 * Builds and runs view animations: alpha, vertical slide, scale, shake and count-up animators.
 * Further helpers slide video-screen widgets and gift tips in or out by orientation and
 * full-screen state. The class is itself an animator listener that can show its target at start
 * and applies a final visibility at end; fadeView relies on this. The factory methods return
 * unstarted animators, while the slide, fade, visibility, animateYThenRun and pulseAndScroll
 * helpers start their own. updateWidgetsVisibility combines findGiftTips, slideViews,
 * toggleVideoWidgets and setLottieVisible.
 */
package com.selnevex.chat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.widget.NoFocusScrollView;
import common.core.internal.functions.RunnableCallback;

public class ViewAnimators extends AnimatorListenerAdapter {

    public final View target;
    public final int endVisibility;
    public final boolean showOnStart;

    /**
     * If showOnStart is true, the target becomes VISIBLE as the animation starts, so a fade-in is
     * seen from its first frame. endVisibility is applied at the end regardless, for example GONE
     * after a fade-out.
     */
    public ViewAnimators(boolean showOnStart, View target, int endVisibility) {
        this.showOnStart = showOnStart;
        this.target = target;
        this.endVisibility = endVisibility;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        target.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (showOnStart) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prints the animated float as a whole number. longValue truncates, so 12.7 shows "12". The
     * animator must produce Float values, as ofFloat does.
     */
    public static class TextCountListener implements ValueAnimator.AnimatorUpdateListener {
        public final TextView textView;

        public TextCountListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            long value = ((Float) animation.getAnimatedValue()).longValue();
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * With one value, alpha runs from the view's current alpha to that value; with several, it
     * passes through each in order.
     */
    public static ObjectAnimator fadeAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(target, View.ALPHA,
                values)
                .setDuration(duration);
        iconAnimator.setInterpolator(interpolator);
        if (listener != null) {
            iconAnimator.addListener(listener);
        }
        return iconAnimator;
    }

    public static ObjectAnimator translateYAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y,
                values);
        iconAnimator.setDuration(duration);
        iconAnimator.setInterpolator(interpolator);
        if (listener != null) {
            iconAnimator.addListener(listener);
        }
        return iconAnimator;
    }

    /**
     * Builds the same unstarted TRANSLATION_Y animator as translateYAnimator.
     */
    public static ObjectAnimator translateYAnimatorAlt(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y,
                values);
        iconAnimator.setDuration(duration);
        iconAnimator.setInterpolator(interpolator);
        if (listener != null) {
            iconAnimator.addListener(listener);
        }
        return iconAnimator;
    }

    /**
     * The returned set is not started, and all its animators begin together once the caller starts
     * it.
     */
    public static AnimatorSet playTogether(final Animator... animators) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * A fade-in sets alpha to 0, animates to 1 and makes the view VISIBLE at start. A fade-out
     * sets alpha to 1, animates to 0 and marks the view GONE at the end.
     */
    public static void fadeView(View target, boolean show) {
        float showValue = show ? 1 : 0;
        float hideValue = show ? 0 : 1;
        int endVisibility = show ? View.VISIBLE : View.GONE;
        // Skipped when the view already has both the end visibility and the end alpha, for example
        // a GONE view at alpha 0 asked to hide.
        if ((endVisibility != target.getVisibility()) || target.getAlpha() != showValue) {
            target.setAlpha(hideValue);
            target.animate().alpha(showValue).setListener(new ViewAnimators(show, target, endVisibility)).start();
        }
    }

    /**
     * Shows the same text as countUpText: values 0 and 100 count from "0" to "100" over the
     * duration.
     */
    public static Animator countUpAnimator(TextView target, int duration, Interpolator interpolator, float... values) {
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(values);
        translationAnimator.addUpdateListener(new TextCountListener(target));
        translationAnimator.setInterpolator(interpolator);
        translationAnimator.setDuration(duration);
        return translationAnimator;
    }

    /**
     * Both axes share the values, so scaling stays uniform; for example, 1, 1.2, 1 grows the view
     * by a fifth and back.
     */
    public static ObjectAnimator scaleAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, values);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, values);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        scaleYAnimator.setInterpolator(interpolator);
        scaleYAnimator.setDuration(duration);
        if (listener != null) {
            scaleYAnimator.addListener(listener);
        }
        return scaleYAnimator;
    }

    public static Animator countUpText(TextView target, int duration, Interpolator interpolator, float... values) {
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(values);
        translationAnimator.addUpdateListener(animation -> {
            long value = ((Float) animation.getAnimatedValue()).longValue();
            target.setText(String.valueOf(value));
        });
        translationAnimator.setInterpolator(interpolator);
        translationAnimator.setDuration(duration);
        return translationAnimator;
    }

    /**
     * In full screen, the current-time label and the video widget both slide down by the widget's
     * height plus the margin. A 200 px widget with a 48 px margin moves 248 px. Otherwise, both
     * return to translation 0. Each 300 ms linear move starts from the view's current translation,
     * so a call made mid-move continues from there.
     */
    public static void toggleVideoWidgets(View view, boolean fullScreen) {

        int margin = LayoutUtils.dpToPx(App.getInstance(), 16);
        if (fullScreen) {
            AnimatorSet enter = combineAnimators(translateYAnimator(view.findViewById(R.id.tv_current_time), 300, new LinearInterpolator(), null, view.findViewById(R.id.tv_current_time).getTranslationY(), view.findViewById(R.id.video_widget).getHeight() + margin),
                    translateYAnimator(view.findViewById(R.id.video_widget), 300, new LinearInterpolator(), null, view.findViewById(R.id.video_widget).getTranslationY(), view.findViewById(R.id.video_widget).getHeight() + margin));
            enter.start();
        } else {
            ObjectAnimator video_widget = translateYAnimator(view.findViewById(R.id.video_widget), 300, new LinearInterpolator(), null, view.findViewById(R.id.video_widget).getTranslationY(), 0);
            AnimatorSet exit = combineAnimators(translateYAnimator(view.findViewById(R.id.tv_current_time), 300, new LinearInterpolator(), null, view.findViewById(R.id.tv_current_time).getTranslationY(), 0),
                    video_widget);
            exit.start();
        }

    }

    /**
     * Like playTogether, this returns an unstarted set whose animators start together.
     */
    public static AnimatorSet combineAnimators(Animator... animators) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * A true flag cancels the float_layout animation and sets the view GONE; false shows it and
     * plays it again. updateWidgetsVisibility passes its portrait flag here.
     */
    public static void setLottieVisible(View root, boolean fullScreen) {
        if (fullScreen) {
            ((LottieAnimationView) root.findViewById(R.id.float_layout)).cancelAnimation();
            root.findViewById(R.id.float_layout).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.float_layout).setVisibility(View.VISIBLE);
            ((LottieAnimationView) root.findViewById(R.id.float_layout)).playAnimation();
        }
    }

    /**
     * On both axes, scale goes from 1 to scaleMaxWidth at a quarter, holds scaleMinWidth from half
     * to three quarters, then returns to 1. Rotation alternates between -aniMoveWidth and
     * +aniMoveWidth degrees at each tenth of progress: with 10, that is nine swings between -10°
     * and 10°, ending at 0. No interpolator is set, so the animator's default one shapes the whole
     * timeline.
     */
    public static Animator shakeAnimator(View target, float scaleMaxWidth, float scaleMinWidth, float aniMoveWidth, long duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1), Keyframe.ofFloat(0.25f, scaleMaxWidth), Keyframe.ofFloat(0.5f, scaleMinWidth), Keyframe.ofFloat(0.75f, scaleMinWidth), Keyframe.ofFloat(1, 1));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1), Keyframe.ofFloat(0.25f, scaleMaxWidth), Keyframe.ofFloat(0.5f, scaleMinWidth), Keyframe.ofFloat(0.75f, scaleMinWidth), Keyframe.ofFloat(1, 1));
        PropertyValuesHolder aniRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -aniMoveWidth),
                Keyframe.ofFloat(0.2f, aniMoveWidth),
                Keyframe.ofFloat(0.3f, -aniMoveWidth),
                Keyframe.ofFloat(0.4f, aniMoveWidth),
                Keyframe.ofFloat(0.5f, -aniMoveWidth),
                Keyframe.ofFloat(0.6f, aniMoveWidth),
                Keyframe.ofFloat(0.7f, -aniMoveWidth),
                Keyframe.ofFloat(0.8f, aniMoveWidth),
                Keyframe.ofFloat(0.9f, -aniMoveWidth),
                Keyframe.ofFloat(1, 0));
        final ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(target, scaleX, scaleY, aniRotation);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator fadeAnimatorAlt(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(target, View.ALPHA,
                values)
                .setDuration(duration);
        iconAnimator.setInterpolator(interpolator);
        if (listener != null) {
            iconAnimator.addListener(listener);
        }
        return iconAnimator;
    }

    /**
     * Alpha runs from 0 to 1 while translationY goes from distance times the screen height down to
     * 0. With 0.5 on a 2000 px screen, the view starts 1000 px lower. No duration is set, so the
     * ObjectAnimator default applies.
     */
    public static ObjectAnimator fadeSlideIn(View view, float distance) {
        PropertyValuesHolder valuesAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder valuesTransLate = PropertyValuesHolder.ofFloat("translationY", (ResourceUtils.getScreenHeight()) * distance, 0);
        return ObjectAnimator.ofPropertyValuesHolder(view, valuesAlpha, valuesTransLate);
    }

    /**
     * In portrait, the widget panel and gift tips slide out. In landscape outside full screen, the
     * panel slides in, along with the tips when findGiftTips returns them. In landscape full
     * screen, nothing slides. The video widgets then move away in portrait or full screen, and the
     * float animation is hidden in portrait.
     */
    public static void updateWidgetsVisibility(View root, boolean portrait, boolean fullScreen) {
        View viewGiftTips = null;
        if (portrait) {
            viewGiftTips = findGiftTips(root, false);
            slideViews(false, root.findViewById(R.id.widgets_content), viewGiftTips, root.findViewById(R.id.tv_gift_tips));
        } else if (!fullScreen) {
            viewGiftTips = findGiftTips(root, true);
            slideViews(true, root.findViewById(R.id.widgets_content), viewGiftTips);
        }
        toggleVideoWidgets(root, portrait || fullScreen);
        setLottieVisible(root, portrait);
    }

    /**
     * Returns tv_gift_tips whenever isPortrait is false. When it is true, the view is returned
     * only while the "video_gift_guide_has_show" preference is false; after that the result is
     * null, which slideViews skips.
     */
    public static View findGiftTips(View root, boolean isPortrait) {
        View viewGiftTips;
        if (isPortrait
                && !ConfigPreferences.getInstance().getBoolean("video_gift_guide_has_show")) {
            viewGiftTips = root.findViewById(R.id.tv_gift_tips);
        } else {
            if (!isPortrait) {
                viewGiftTips = root.findViewById(R.id.tv_gift_tips);
            } else {
                viewGiftTips = null;
            }
        }
        return viewGiftTips;
    }

    /**
     * For each non-null view, the target translation is 0 to show, or the view's height plus a
     * margin to hide. Alpha runs from 0 to 1 or from 1 to 0 over 300 ms. Shown views become
     * VISIBLE at start; hidden ones become GONE at the end. A null, empty or all-null list returns
     * false.
     */
    public static boolean slideViews(boolean show, View... views) {
        if (views != null && views.length > 0) {
            boolean result = false;
            for (View view : views) {
                if (view != null) {
                    int translateValue = show ? 0 : view.getHeight() + LayoutUtils.dpToPx(App.getInstance(), 16);
                    float alphaValue = show ? 0 : 1;
                    float alphaValue2 = show ? 1 : 0;
                    // A view already at its target translation gets neither the slide nor the
                    // fade, so repeated calls don't restart it.
                    if (view.getTranslationY() != translateValue) {
                        view.setAlpha(alphaValue);
                        view.animate().alpha(alphaValue2).setDuration(300).start();
                        view.animate().translationY(translateValue).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (!show) {
                                    view.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (show) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                    }
                    // Set for every non-null view, even one left unanimated, so true means a view
                    // was given, not that anything moved.
                    result = true;
                }
            }
            return result;
        }

        return false;
    }

    /**
     * Does nothing when the view already has the requested visibility. Either hide value fades a
     * VISIBLE view out over 300 ms and ends it GONE, so INVISIBLE also frees layout space. An
     * INVISIBLE view asked to become GONE, or a GONE view asked to become INVISIBLE, stays as it
     * is.
     */
    public static void setVisibilityAnimated(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            switch (visibility) {
                case View.GONE:
                case View.INVISIBLE:
                    if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
                        view.animate().alpha(0).setListener(new android.animation.AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(android.animation.Animator animation) {
                                super.onAnimationEnd(animation);
                                view.setVisibility(View.GONE);
                                // Alpha is reset to 1 after hiding, so a later plain
                                // setVisibility(VISIBLE) shows the view fully opaque.
                                view.setAlpha(1);
                                animation.removeAllListeners();
                            }
                        }).setDuration(300).start();

                    }
                    break;
                case View.VISIBLE:
                    if (view.getVisibility() != View.VISIBLE) {
                        // Alpha starts at 0 so the fade-in can be seen, and the view turns VISIBLE
                        // only when the animation actually starts.
                        view.setAlpha(0);
                        view.animate().alpha(1).setListener(new android.animation.AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(android.animation.Animator animation) {
                                super.onAnimationStart(animation);
                                view.setVisibility(View.VISIBLE);
                            }
                        }).setDuration(300).start();
                    }
                    break;
            }
        }
    }

    /**
     * Works like the hide branch of setVisibilityAnimated but ends INVISIBLE, so the view keeps
     * its layout space. Views that are already GONE or INVISIBLE are left alone.
     */
    public static void fadeOutAndHide(View view) {
        if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {
            view.animate().alpha(0).setListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                    view.setAlpha(1);
                    animation.removeAllListeners();
                }
            }).setDuration(300).start();

        }
    }

    /**
     * Moves the image's y, relative to its parent, from its current position to 120 dp over 200
     * ms, then runs the callback. The conversion uses ResourceUtils.dpToPx. The animator is
     * returned already started; cancelling it still fires onAnimationEnd, which runs the callback
     * too.
     */
    public static ValueAnimator animateYThenRun(final SimpleDraweeView iv,
                                                final RunnableCallback runnable) {
        final float y = ResourceUtils.dpToPx(120);
        final ValueAnimator animator = ValueAnimator.ofFloat(iv.getY(), y);
        animator.addUpdateListener(
                animation -> iv.setY((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(200);
        animator.start();
        return animator;
    }


    /**
     * Jumps the scroll view straight to its bottom. After 500 ms, the image pulses from 1 to 1.2
     * and back over 1000 ms, then plays once more in reverse, 2000 ms in all, before the callback
     * runs. Each frame also scrolls 10 px further, so the total scroll grows with frame count:
     * about 1200 px at 60 frames per second.
     */
    public static ValueAnimator pulseAndScroll(
            NoFocusScrollView scrollView,
            SimpleDraweeView iv,
            RunnableCallback runnable) {
        scrollView.fullScroll(View.FOCUS_DOWN); //直接滚动到最后一条
        ValueAnimator va = ValueAnimator.ofFloat(1f, 1.1f, 1.2f, 1.1f, 1f);
        va.addUpdateListener(
                animation -> {
                    // The image becomes visible on the first frame rather than at start(), so it
                    // stays hidden during the 500 ms delay.
                    if (iv.getVisibility() != View.VISIBLE) {
                        iv.setVisibility(View.VISIBLE);
                    }
                    float animatedValue = (float) animation.getAnimatedValue();
                    iv.setScaleX(animatedValue);
                    iv.setScaleY(animatedValue);
                    scrollView.scrollBy(0, 10);
                });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        va.setStartDelay(500);
        va.setDuration(1000);
        va.setRepeatMode(ValueAnimator.REVERSE);
        va.setRepeatCount(1);
        va.start();
        return va;
    }


}
