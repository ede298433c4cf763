/*
 * Builds the chat input bar from item_chat_footer and runs it as a small state machine. State 0
 * shows switchView, lottieView, imageRight and imageLeft with guideline_edit at 104dp. States 1
 * (multi-line input) and 2 (single-line input) swap those for cameraIcon and iconImage and, when
 * animated, end with the guideline at 44dp. A single progress value drives alpha, scale, input
 * slide and guideline, from 1 for state 0 to 0 for states 1 and 2, and each new animation starts
 * wherever the last one stopped. Clicks, text changes and focus go to FooterListener callbacks,
 * which the host must set in listener. Detaching calls release, and reattaching registers the
 * input listeners again.
 */
package com.selnevex.chat.module.chat.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.selnevex.chat.R;
import com.selnevex.chat.data.model.chat.UnitPrice;
import com.selnevex.chat.module.permission.PermissionGroups;
import com.selnevex.chat.util.ResourceUtils;
import com.selnevex.chat.util.ViewUtils;

import app.databinding2.ChatInputBinding;
import app.chat.fragment.TouchDispatcher;

import io.reactivex.rxjava3.disposables.Disposable;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat footer — input bar with send/voice, sticker panel, state machine.
 */
public class MessageChatFooter extends ConstraintLayout
        implements View.OnClickListener, TextWatcher, TouchDispatcher {

    /**
     * State 0; states 1 (multi-line) and 2 (single-line) appear as bare numbers in applyState,
     * runStateAnimation and the focus listener.
     */
    private static final int DEFAULT = 0;

    public ChatInputBinding views;
    /**
     * Disposed in release when non-null.
     */
    public Disposable disposable;
    /**
     * The current expand or collapse animation; a new one replaces it after cancelAnimation.
     */
    public ValueAnimator animator;

    /**
     * Animation position, 1 for the state-0 layout and 0 for the collapsed input layout; an
     * interrupted animation leaves it in between, and the next animation resumes from that value.
     */
    public float progress = 1.0f;
    /**
     * Written by setState and transitionTo before any animation runs, so it already holds the
     * target while views are still moving.
     */
    public int state = DEFAULT;
    /**
     * Guideline offset for the expanded layout (item_chat_footer's own, past the translation switch
     * and the video call button); the collapsed layout uses 44dp.
     */
    public final int expandedGuidelineOffset = ResourceUtils.dpToPx(104.0F);
    /**
     * Negative, so in LTR the input field sits 60dp left of its resting place at progress 0 and
     * slides back to 0 as progress reaches 1.
     */
    public final int slideOffset = -ResourceUtils.dpToPx(60.0F);
    public final int collapsedGuidelineOffset = ResourceUtils.dpToPx(44.0F);
    /**
     * Flipped by the sticker button in onClick; setState clears it on entering state 0.
     */
    public boolean stickerPanelOpen = false;
    /**
     * While true, the voice touch listener consumes every event except ACTION_UP; the next event
     * it forwards clears the flag.
     */
    public boolean voiceCancelled = false;

    /**
     * Same view as views.cameraIcon; onTextChanged swaps its background depending on whether there
     * is text.
     */
    public ImageView sendButton;
    public EditText inputField;

    public MessageChatFooter(Context context) {
        super(context);
        init();
    }

    public MessageChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageChatFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * What the footer's buttons ask of the chat screen around it: send the typed text, open the
     * gift or sticker panel, the input took focus (panels close), a voice note, a video call.
     */
    public interface FooterListener {
        void onSendText(String text);

        void onGiftClick();

        void onStickerClick();

        void onInputFocus();

        void onVoiceClick();

        void onVideoClick();
    }

    /**
     * Null until the host sets it; every path that calls it checks for null first and otherwise
     * does nothing.
     */
    public FooterListener listener;

    /**
     * Inflates the layout into this view, wires the clickable views and input listeners, then
     * applies state 0 without animation, which runs resetLayout and sets progress to 1.
     */
    private void init() {
        views = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_chat_footer, this, true);
        inputField = views.inputEdit;
        sendButton = views.cameraIcon;
        // All six views share onClick, which tells them apart by view id.
        for (View v : new View[]{views.lottieView, views.giftIcon, views.imageLeft, views.cameraIcon, views.imageRight, views.iconImage}) {
            v.setOnClickListener(this);
        }
        addInputListeners();
        setState(DEFAULT, false);
    }

    /**
     * Removing the watcher first keeps it registered once, since both init and onAttachedToWindow
     * call this; the focus listener is simply replaced.
     */
    private void addInputListeners() {
        inputField.removeTextChangedListener(this);
        inputField.addTextChangedListener(this);
        inputField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Gaining focus in state 0 collapses to multi-line state 1 with animation; in
                // states 1 and 2 focus only notifies the listener.
                if (state == DEFAULT) transitionTo(1, true);
                if (listener != null) listener.onInputFocus();
            }
        });
    }

    /**
     * When false, the animations skip all alpha changes and instead switch visibilities at once
     * before starting; scale and slide still animate.
     */
    public boolean fadeEnabled = true;

    /**
     * Jumps straight to the collapsed look without animating; withSend picks single-line (state 2)
     * or multi-line (state 1). It leaves progress and guideline_edit as they were.
     */
    private void setToInput(boolean withSend) {
        if (fadeEnabled) views.switchView.setAlpha(0f);

        views.switchView.setVisibility(View.GONE);
        views.lottieView.setVisibility(View.GONE);
        views.imageRight.setVisibility(View.GONE);
        if (fadeEnabled) views.imageLeft.setImageAlpha(0);
        views.imageLeft.setVisibility(View.GONE);
        views.giftIcon.setVisibility(View.VISIBLE);
        if (fadeEnabled) views.iconImage.setImageAlpha(255);
        views.iconImage.setVisibility(View.VISIBLE);
        views.cameraIcon.setVisibility(View.VISIBLE);
        views.inputEdit.setVisibility(View.VISIBLE);
        views.inputEdit.setSingleLine(withSend);
        // Zero scale matches what animateCollapse leaves when it ends.
        views.lottieView.setScaleX(0f);
        views.lottieView.setScaleY(0f);
        views.imageRight.setScaleX(0f);
        views.imageRight.setScaleY(0f);
    }

    private void setDefaultMode(boolean animate) {
        if (animate) {
            views.giftIcon.setVisibility(View.VISIBLE);
            views.inputEdit.setVisibility(View.VISIBLE);
            views.inputEdit.setSingleLine(true);
            // Posted, so the animation starts after this call returns and the visibility and
            // line-mode changes above have been applied.
            views.toolLayout.post(()->{
                runStateAnimation();
            });
        } else {
            resetLayout();
        }
        // Drops focus so that a later tap on the field gains focus again and the focus listener
        // can move to state 1.
        if (inputField != null) {
            inputField.clearFocus();
        }
    }

    /**
     * Listeners are removed before cancel so the cancelled animator's onAnimationEnd does not run;
     * otherwise it would snap scale, visibility and guideline to its own final look in the middle
     * of the next animation.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Clears the field before notifying, which also fires onTextChanged and resets the send
     * background. The listener gets the text untrimmed, so "  hi " is sent exactly as typed.
     */
    private void onSendClick() {
        String text = inputField.getText().toString();
        // Blank text, which the send button shows as disabled (onTextChanged), is not sent.
        if (TextUtils.isEmpty(text.trim()) || listener == null) return;
        inputField.setText("");
        listener.onSendText(text);
    }

    /**
     * Picks the direction from the state already stored: state 0 expands toward progress 1, states
     * 1 and 2 collapse toward 0, and any other value does nothing.
     */
    private void runStateAnimation() {
        if (state == DEFAULT) {
            animateExpand();
        } else if (state == 1 || state == 2) {
            animateCollapse();
        }
    }

    private void animateExpand() {
        cancelAnimation();
        // With fading, the views stay visible and per-frame alphas do the crossfade; without it,
        // the final visibilities are set before the first frame.
        if (fadeEnabled) {
            views.cameraIcon.setImageAlpha(255);
            views.imageLeft.setImageAlpha(255);
            views.switchView.setAlpha(0f);
        } else {
            views.switchView.setVisibility(View.VISIBLE);
            views.iconImage.setVisibility(View.GONE);
            views.imageLeft.setVisibility(View.VISIBLE);
            views.cameraIcon.setVisibility(View.GONE);
        }
        animator = ValueAnimator.ofFloat(progress, 1.0f);
        // Duration scales with the distance left: from progress 0.25 it runs 150ms, and from 1 it
        // runs 0ms.
        animator.setDuration((long) (200f * (1f - progress)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (fadeEnabled) {
                    views.lottieView.setAlpha(progress);
                    views.imageRight.setAlpha(progress);
                    views.cameraIcon.setAlpha(1f - progress);
                    views.iconImage.setAlpha(1f - progress);
                    // switchView goes straight to full alpha on the first frame instead of fading
                    // in from the 0 set above.
                    views.switchView.setAlpha(1f);
                    views.imageLeft.setAlpha(progress);
                }
                views.lottieView.setScaleX(progress);
                views.lottieView.setScaleY(progress);
                views.imageRight.setScaleX(progress);
                views.imageRight.setScaleY(progress);
                // Mirror the slide direction for RTL layouts
                if (ViewUtils.isRtl(getContext())) {
                    // slideOffset is negative, so at progress 0.5 the input sits 30dp left of rest
                    // in LTR and 30dp right in RTL; at progress 1 both give 0.
                    views.inputEdit.setTranslationX(-slideOffset * (1f - progress));
                } else {
                    views.inputEdit.setTranslationX(slideOffset * (1f - progress));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                views.switchView.setVisibility(View.VISIBLE);
                views.imageLeft.setVisibility(View.VISIBLE);
                views.lottieView.setVisibility(View.VISIBLE);
                views.imageRight.setVisibility(View.VISIBLE);
                // The guideline moves to the expanded offset at the start, so the layout shifts at
                // once while the icons scale in.
                ConstraintSet c = new ConstraintSet();
                c.clone(views.toolLayout);
                c.setGuidelineBegin(R.id.guideline_edit, expandedGuidelineOffset);
                c.applyTo(views.toolLayout);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                views.lottieView.setScaleX(1f);
                views.lottieView.setScaleY(1f);
                views.imageRight.setScaleX(1f);
                views.imageRight.setScaleY(1f);
                // cameraIcon and iconImage have only faded to alpha 0, so they are removed from
                // layout here.
                views.cameraIcon.setVisibility(View.GONE);
                views.iconImage.setVisibility(View.GONE);
                views.inputEdit.setTranslationX(0f);
                ConstraintSet c = new ConstraintSet();
                c.clone(views.toolLayout);
                c.setGuidelineBegin(R.id.guideline_edit, expandedGuidelineOffset);
                c.applyTo(views.toolLayout);
            }
        });
        animator.start();
    }

    private void animateCollapse() {
        cancelAnimation();
        // Mirrors animateExpand: with fading the crossfade runs per frame, and without it the
        // collapsed visibilities are set up front.
        if (fadeEnabled) {
            views.switchView.setAlpha(1f);
            views.cameraIcon.setImageAlpha(255);
            views.iconImage.setImageAlpha(255);
            views.imageLeft.setImageAlpha(255);
        } else {
            views.switchView.setVisibility(View.GONE);
            views.iconImage.setVisibility(View.VISIBLE);
            views.imageLeft.setVisibility(View.GONE);
            views.cameraIcon.setVisibility(View.VISIBLE);
        }
        animator = ValueAnimator.ofFloat(progress, 0.0f);
        // Duration is proportional to the current progress: from 1 it runs 200ms, and from 0.4 it
        // runs 80ms.
        animator.setDuration((long) (200f * progress));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (fadeEnabled) {
                    views.lottieView.setAlpha(progress);
                    views.imageRight.setAlpha(progress);
                    views.switchView.setAlpha(progress);
                    views.cameraIcon.setAlpha(1f - progress);
                    views.iconImage.setAlpha(1f - progress);
                    views.imageLeft.setAlpha(progress);
                }
                views.lottieView.setScaleX(progress);
                views.lottieView.setScaleY(progress);
                views.imageRight.setScaleX(progress);
                views.imageRight.setScaleY(progress);
                // Mirror the slide direction for RTL layouts
                if (ViewUtils.isRtl(getContext())) {
                    // At progress 0 the field is 60dp off its resting place (right in RTL, left
                    // otherwise) until onAnimationEnd zeroes the translation.
                    views.inputEdit.setTranslationX(-slideOffset * (1f - progress));
                } else {
                    views.inputEdit.setTranslationX(slideOffset * (1f - progress));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                // Every view taking part in the crossfade is made visible for the duration of the
                // collapse.
                views.switchView.setVisibility(View.VISIBLE);
                views.cameraIcon.setVisibility(View.VISIBLE);
                views.iconImage.setVisibility(View.VISIBLE);
                views.imageLeft.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                views.lottieView.setScaleX(0f);
                views.lottieView.setScaleY(0f);
                views.imageRight.setScaleX(0f);
                views.imageRight.setScaleY(0f);
                views.inputEdit.setTranslationX(0f);
                ConstraintSet c = new ConstraintSet();
                c.clone(views.toolLayout);
                // The guideline moves to 44dp only once the collapse finishes, whereas expand
                // moves it at the start.
                c.setGuidelineBegin(R.id.guideline_edit, collapsedGuidelineOffset);
                c.applyTo(views.toolLayout);
                // switchView and imageLeft are hidden only after they have finished fading out.
                views.switchView.setVisibility(View.GONE);
                views.imageLeft.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Instant form of state 0: sets every view to the end state of an expand, cancels any
     * animation and pins progress at 1, so the next collapse runs its full 200ms.
     */
    private void resetLayout() {
        if (fadeEnabled) views.switchView.setAlpha(1f);
        views.switchView.setVisibility(View.VISIBLE);
        views.lottieView.setVisibility(View.VISIBLE);
        views.imageRight.setVisibility(View.VISIBLE);
        views.giftIcon.setVisibility(View.VISIBLE);
        if (fadeEnabled) views.imageLeft.setImageAlpha(255);
        views.imageLeft.setVisibility(View.VISIBLE);
        if (fadeEnabled) views.iconImage.setImageAlpha(0);
        views.iconImage.setVisibility(View.GONE);
        views.cameraIcon.setVisibility(View.GONE);
        views.inputEdit.setVisibility(View.VISIBLE);
        views.inputEdit.setSingleLine(true);
        views.lottieView.setScaleX(1f);
        views.lottieView.setScaleY(1f);
        views.imageRight.setScaleX(1f);
        views.imageRight.setScaleY(1f);
        cancelAnimation();
        progress = 1.0f;
        views.inputEdit.setTranslationX(0f);
        ConstraintSet c = new ConstraintSet();
        c.clone(views.toolLayout);
        c.setGuidelineBegin(R.id.guideline_edit, expandedGuidelineOffset);
        c.applyTo(views.toolLayout);
    }

    public View getFocusView() {
        return this.inputField;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts back the text watcher and focus listener that release removed on detach.
        addInputListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by resource id; only the six views registered in init reach this method.
        int id = v.getId();
        if (id ==R.id.gift) {
            onGiftClick();
        } else if (id == R.id.sticker) {
            // A second tap closes the panel by focusing the input, which fires the focus listener
            // only if the field was not already focused.
            if (stickerPanelOpen) {
                focusInput();
                stickerPanelOpen = false;
            } else {
                try {
                    // With text typed, the gift icon switches to the keyboard image; with an empty
                    // field it keeps its current image.
                    if (inputField != null && inputField.getText() != null
                            && !TextUtils.isEmpty(inputField.getText().toString())) {
                        views.giftIcon.setImageResource(R.drawable.ic_keyboard);
                    }
                    stickerPanelOpen = true;
                } catch (Exception e) {

                }
                onStickerClick();
            }
        } else if (id == R.id.video) {
            handleVideo();
        } else if (id == R.id.send) {
            onSendClick();
        } else if (id == R.id.voice) {
            // Without audio permission this requests it with request code 3 instead of starting a
            // voice note; the cast needs the view's context to be an Activity.
            if (!EasyPermissions.hasPermissions(getContext(), PermissionGroups.audioPermissions)) {
                EasyPermissions.requestPermissions((Activity) getContext(), null, 3, PermissionGroups.audioPermissions);
            } else {
                onVoiceClick();
            }
        } else if (id==R.id.btn_fold) {
            if (views != null) {
                // Fold goes back to state 0 with the expand animation.
                transitionTo(0, true);
            }
        }
    }

    /**
     * Runs on every edit, including the clear in onSendClick; text made only of whitespace counts
     * as empty.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            sendButton.setBackgroundResource(R.drawable.btn_messages_sent);
        } else {
            sendButton.setBackgroundResource(R.drawable.selector_message_send);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    /**
     * Stores the state and applies its layout; unlike transitionTo, entering state 0 here also
     * resets the sticker toggle. A value other than 0, 1 or 2 is stored but changes no views.
     */
    public void setState(int state, boolean animate) {
        this.state = state;
        applyState(animate);

        if (this.state == DEFAULT) {
            // Default state — reset sticker/keyboard toggle to the emoji icon
            views.giftIcon.setImageResource(R.drawable.ic_emoji);
            stickerPanelOpen = false;
        }
    }

    /**
     * Puts a touch listener on imageRight that shows a pressed background and forwards events to
     * the given view. It returns false in the forwarding case, so imageRight's own handling still
     * sees the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setTouchDispatcher(View view) {
        if (this.views != null) {
            this.views.imageRight.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View recyclerView, MotionEvent motionEvent) {
                    if (motionEvent != null && getContext() != null) {
                        // Without audio permission nothing is forwarded and no pressed background
                        // appears; returning false leaves the event to the view's normal handling.
                        if (!EasyPermissions.hasPermissions(getContext(), PermissionGroups.audioPermissions)) {
                            views.imageRight.setBackground(null);
                            return false;
                        } else if (voiceCancelled && motionEvent.getAction() != MotionEvent.ACTION_UP) {
                            views.imageRight.setBackground(null);
                            return true;
                        } else {
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    views.imageRight.setBackgroundResource(R.drawable.btn_voice_pressed);
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    views.imageRight.setBackground(null);
                            }
                            // Every forwarded event, including the lift, clears the cancel flag.
                            voiceCancelled = false;
                            view.dispatchTouchEvent(motionEvent);
                            return false;
                        }
                    }
                    // A null event or context only clears the background.
                    views.imageRight.setBackground(null);
                    return false;
                }
            });
        }

    }

    private void onGiftClick() {
        if (listener != null) listener.onGiftClick();
    }

    private void onStickerClick() {
        if (listener != null) listener.onStickerClick();
    }

    private void onVoiceClick() {
        if (listener != null) listener.onVoiceClick();
    }

    public void setUserName(String userName) {
    }

    public void setTargetJid(String userName) {
    }

    public void setStoryId(String id) {
    }

    public void setStep(final int step) {
    }

    public void setAnchorInfo(UnitPrice subscription) {
    }

    /**
     * Undoes addInputListeners, disposes the subscription and stops the animation. It keeps
     * listener, state and progress, so the footer can resume after onAttachedToWindow.
     */
    public void release() {
        if (views != null) {
            views.inputEdit.removeTextChangedListener(this);
            views.inputEdit.setOnFocusChangeListener(null);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        cancelAnimation();
    }

    /**
     * Maps the stored state to a layout mode; values other than 0, 1 and 2 change nothing.
     */
    private void applyState(boolean animate) {
        if (state == DEFAULT) {
            setDefaultMode(animate);
        } else if (state == 1) {
            setMultiLineMode(animate);
        } else if (state == 2) {
            setSingleLineMode(animate);
        }
    }

    /**
     * Unlike the default and single-line modes, focus is left alone, so entering this mode from
     * the focus listener keeps the field focused.
     */
    private void setMultiLineMode(boolean animate) {
        if (animate) {
            views.giftIcon.setVisibility(View.VISIBLE);
            views.inputEdit.setVisibility(View.VISIBLE);
            views.inputEdit.setSingleLine(false);
            views.toolLayout.post(()->{
                runStateAnimation();
            });
        } else {
            setToInput(false);
        }
    }

    /**
     * Same as multi-line apart from single-line input, and it drops focus as state 0 does.
     */
    private void setSingleLineMode(boolean animate) {
        if (animate) {
            views.giftIcon.setVisibility(View.VISIBLE);
            views.inputEdit.setVisibility(View.VISIBLE);
            views.inputEdit.setSingleLine(true);
            views.toolLayout.post(()->{
                runStateAnimation();
            });
        } else {
            setToInput(true);
        }
        if (inputField != null) {
            inputField.clearFocus();
        }
    }

    private void handleVideo() {
        onVideoClick();
    }

    private void onVideoClick() {
        if (listener != null) listener.onVideoClick();
    }

    /**
     * State change used by the focus listener and the fold button; unlike setState, it never
     * resets the gift icon or stickerPanelOpen.
     */
    private void transitionTo(int newState, boolean animate) {
        this.state = newState;
        applyState(animate);
    }

    /**
     * Runs the focus listener only if the field was not already focused, which from state 0 moves
     * to state 1.
     */
    public void focusInput() {
       inputField.requestFocus();
    }

    public int getState() {
        return state;
    }
}
