/*
 * Shows a full-screen rating prompt in which an indicator image (star2) loops across five tappable
 * images while their highlight levels cycle, until the user taps one of them. Tapping the last
 * image in the stars array opens the app store and closes the dialog. Tapping any earlier one
 * slides the buttons and images up, enables the comment, title and message views, and turns the
 * message into a thanks-and-close control. The looping ValueAnimator and the submitting flag are
 * the shared state: a tap cancels the loop, and submitting stops the slide-up from running twice.
 * Creating the view records a rate_showed preference flag.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.local.ConfigPreferences;
import com.selnevex.chat.util.LayoutUtils;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ToastUtils;
import com.selnevex.chat.util.ViewUtils;

import app.databinding2.RatingDialogBinding;
import app.common.list.BaseDialogFragment;

public class RateDialog extends BaseDialogFragment {
    private RatingDialogBinding binding;
    /**
     * Filled in onCreateView in a fixed order, because applyRating treats the array index as the
     * rating; index 4 (submitIcon) is the only tap that reaches the app-store branch.
     */
    private ImageView[] stars;

    /**
     * Repeats without end once started, so it is cancelled on any image tap and again in
     * onDismiss.
     */
    private ValueAnimator animator;

    /**
     * Set once the slide-up starts and never cleared in this class, so later taps below index 4
     * only change the highlight levels.
     */
    public boolean submitting = false;

    /**
     * Read at creation; it flips the sign of star2's horizontal translation so the indicator
     * travels toward the layout's end side.
     */
    public boolean isRtl = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation because requestFeature has to be called on a window before its
        // content is set; it does nothing if no dialog or window exists yet.
        applyTransparentWindow();
        binding = RatingDialogBinding.inflate(inflater, container, false);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Swallow clicks on the background
                                                 }
                                             }
        );
        binding.titleText.setText(getString(R.string.email) + getString(R.string.email_address));

        // star1 only closes the dialog and is not part of the rating array.
        binding.star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        stars = new ImageView[]{binding.star3, binding.star4, binding.star5, binding.closeIcon, binding.submitIcon};

        for (int i = 0; i < stars.length; i++) {
            final int index = i;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real tap hides the moving indicator and stops the loop before setting the
                    // chosen level, so the update listener cannot overwrite it.
                    binding.star2.setVisibility(View.GONE);
                    if (animator != null) {
                        animator.cancel();
                    }
                    applyRating(index, true);
                }
            });
        }
        isRtl = LayoutUtils.isRtlLayout();
        // Over each 3000 ms cycle the value runs from 0 to 190. star2 moves that many dp, and
        // value / 45 picks the highlighted slot. For example, 100 gives slot 2, so stars[0] and
        // stars[1] get level 1, stars[2] gets level 2 and the rest get 0. From 180 upward, slot 4
        // is highlighted.
        animator = ValueAnimator.ofInt(0, 190);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int direction = isRtl ? -1 : 1;
            // star2 stays opaque until 180 and then fades over the last ten steps: 185 gives (190
            // - 185) * 25 = 125, and 190 gives 0.
            if (value < 180) {
                binding.star2.setImageAlpha(255);
            } else {
                binding.star2.setImageAlpha((190 - value) * 25);
            }
            binding.star2.setTranslationX(ResourceUtils.dpToPx(value) * direction);
            applyRating(value / 45, false);
        });
        animator.setDuration(3000);
        // -1 is ValueAnimator.INFINITE, so the loop ends only through cancel().
        animator.setRepeatCount(-1);
        animator.start();

        // Back presses and outside touches do not close it. In this class it closes only through
        // star1, the app-store path or the thanks tap on messageText.
        setCancelable(false);

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the endless loop so its listener no longer touches the views after the dialog goes
        // away.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the dialog window to fill the screen in both directions.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the prompt as shown as soon as its view exists, whatever the user taps afterwards.
        ConfigPreferences.getInstance().putBoolean2("rate_showed", true);
    }

    @Override
    public void applyTransparentWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.DialogWindowAnimation);
        }
    }

    /**
     * Sets each image's drawable level by its position relative to rating: 1 before it, 2 at it, 0
     * after it. A rating of 5 or more leaves every image at level 1. With hasSubmit false only the
     * levels change, which is how the looping animation calls it.
     */
    private void applyRating(int rating, boolean hasSubmit) {
        for (int i = 0; i < stars.length; i++) {
            if (i < rating) {
                stars[i].setImageLevel(1);
            } else if (i == rating) {
                stars[i].setImageLevel(2);
            } else {
                stars[i].setImageLevel(0);
            }
        }
        if (hasSubmit) {
            // Of the taps, only index 4 (submitIcon) reaches this branch.
            if (rating >= 4) {
                ViewUtils.openAppStore(getActivity(), Uri.parse("market://details?id=com.example.chat"));
                dismissAllowingStateLoss();
            } else {
                // The guard stops repeated taps from stacking the 300 ms slide-up and its end
                // listener.
                if (!submitting) {
                    submitting = true;
                    binding.cancelIcon.setEnabled(false);
                    binding.negativeButton.setEnabled(false);
                    // Each holder moves a view's y from its current value to 200 dp higher. pvhy2
                    // is built from star5's y and is shared by all five images, so each of them
                    // animates between star5's current y and its raised y.
                    PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("y", binding.negativeButton.getY(), binding.negativeButton.getY() - ResourceUtils.dpToPx(200));
                    PropertyValuesHolder pvhy2 = PropertyValuesHolder.ofFloat("y", binding.star5.getY(), binding.star5.getY() - ResourceUtils.dpToPx(200));
                    PropertyValuesHolder pvhy3 = PropertyValuesHolder.ofFloat("y", binding.positiveButton.getY(), binding.positiveButton.getY() - ResourceUtils.dpToPx(200));
                    ObjectAnimator alpha = ObjectAnimator.ofPropertyValuesHolder(binding.star5, pvhy2);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofPropertyValuesHolder(binding.negativeButton, pvhy), ObjectAnimator.ofPropertyValuesHolder(binding.star3, pvhy2), ObjectAnimator.ofPropertyValuesHolder(binding.star4, pvhy2), ObjectAnimator.ofPropertyValuesHolder(binding.star5, pvhy2), ObjectAnimator.ofPropertyValuesHolder(binding.closeIcon, pvhy2), ObjectAnimator.ofPropertyValuesHolder(binding.submitIcon, pvhy2), ObjectAnimator.ofPropertyValuesHolder(binding.positiveButton, pvhy3));
                    set.setDuration(300).start();
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once the views have moved, the comment input and the texts become
                            // usable. Tapping messageText then shows a thanks toast and closes the
                            // dialog.
                            binding.commentInput.setEnabled(true);
                            binding.titleText.setEnabled(true);
                            binding.messageText.setEnabled(true);
                            binding.messageText.setOnClickListener(v -> {
                                ToastUtils.show(App.getInstance(), R.string.rate_thanks);
                                dismissAllowingStateLoss();
                            });
                        }
                    });
                }
            }
        }
    }
}
