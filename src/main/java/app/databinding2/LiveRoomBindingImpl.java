/*
 * Builds a 38-slot array of views for a live-room screen, passes them to LiveRoomBinding, and
 * wires eight clickable views to one LiveViewCallback. Each click listener is a
 * CallbackOnClickListener carrying a number from 1 to 8 that leads back into handleCallback, which
 * reads the current view model and calls one of its methods. setViewModel stores the callback and
 * sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings attaches the listeners only when
 * 0x2 is set, because the view model is read at click time instead of being bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.video.chat.generated.callback.CallbackOnClickListener;
import app.video.chat.generated.callback.ClickCallbackListener;
import com.selnevex.chat.R;
import com.selnevex.chat.module.live.callback.LiveViewCallback;

public class LiveRoomBindingImpl extends LiveRoomBinding implements ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids here take slots 9 to 37. Slots 1 to 8 are left out, so mapBindings fills them from
        // the views' binding tags, and slot 0 holds the root. The 38 passed to mapBindings is one
        // more than the highest slot and must grow with any slot added.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_space, 9);
        sViewsWithIds.put(R.id.video_full, 10);
        sViewsWithIds.put(R.id.video_shadow, 11);
        sViewsWithIds.put(R.id.iv_widget_blur, 12);
        sViewsWithIds.put(R.id.tv_current_time, 13);
        sViewsWithIds.put(R.id.cl_info, 14);
        sViewsWithIds.put(R.id.iv_icon, 15);
        sViewsWithIds.put(R.id.video_parent, 16);
        sViewsWithIds.put(R.id.video_name, 17);
        sViewsWithIds.put(R.id.vip_badge, 18);
        sViewsWithIds.put(R.id.video_gender, 19);
        sViewsWithIds.put(R.id.cdr, 20);
        sViewsWithIds.put(R.id.trumpet_queue_view, 21);
        sViewsWithIds.put(R.id.sp_5, 22);
        sViewsWithIds.put(R.id.ask_gift_view, 23);
        sViewsWithIds.put(R.id.ask_gift_text_view, 24);
        sViewsWithIds.put(R.id.ask_gift_send_view, 25);
        sViewsWithIds.put(R.id.ask_gift_image_view, 26);
        sViewsWithIds.put(R.id.rv_chat, 27);
        sViewsWithIds.put(R.id.widgets_content, 28);
        sViewsWithIds.put(R.id.iv_camera, 29);
        sViewsWithIds.put(R.id.iv_emoji, 30);
        sViewsWithIds.put(R.id.iv_sticker, 31);
        sViewsWithIds.put(R.id.float_layout, 32);
        sViewsWithIds.put(R.id.tv_gift_tips, 33);
        sViewsWithIds.put(R.id.gifts_view, 34);
        sViewsWithIds.put(R.id.input_view, 35);
        sViewsWithIds.put(R.id.webp_anim_view, 36);
        sViewsWithIds.put(R.id.svga_anim_view, 37);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout2;
    // listeners
    @Nullable
    private final View.OnClickListener callbackListener1;
    @Nullable
    private final View.OnClickListener callbackListener2;
    @Nullable
    private final View.OnClickListener callbackListener3;
    @Nullable
    private final View.OnClickListener callbackListener4;
    @Nullable
    private final View.OnClickListener callbackListener5;
    @Nullable
    private final View.OnClickListener callbackListener6;
    @Nullable
    private final View.OnClickListener callbackListener7;
    @Nullable
    private final View.OnClickListener callbackListener8;

    public LiveRoomBindingImpl(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private LiveRoomBindingImpl(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, not slot order; for example,
        // the first argument is slot 26 and the second is slot 25. A cast that does not match the
        // class the layout creates throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.FrameLayout) bindings[23]
                , (com.selnevex.chat.widget.CountDownRing) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.ImageView) bindings[7]
                , (com.selnevex.chat.module.live.view.ClockCountDownView) bindings[8]
                , (com.airbnb.lottie.LottieAnimationView) bindings[32]
                , (com.selnevex.chat.module.live.view.GiftsView) bindings[34]
                , (com.selnevex.chat.module.live.view.VideoChatInputView) bindings[35]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (android.widget.Space) bindings[22]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[37]
                , (android.widget.Space) bindings[9]
                , (com.selnevex.chat.widget.notify.TrumpetQueueView) bindings[21]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[33]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.view.View) bindings[11]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[18]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
        );
        // These eight fields are the views found by tag. Their binding tags are cleared after
        // mapping, and the same eight views later get the click listeners.
        this.liveClose.setTag(null);
        this.ccdView.setTag(null);
        this.ivLiveCall.setTag(null);
        this.ivLiveVideo.setTag(null);
        this.ivLiveMore.setTag(null);
        this.ivCountryFlag.setTag(null);
        this.ivGiftCrown.setTag(null);
        // Slot 0 is the root. Its tag is cleared, and setRootTag then marks the root with this
        // binding so it can be found from the view.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.flBroadcast.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackListener8 = new CallbackOnClickListener(this, 8);
        this.callbackListener6 = new CallbackOnClickListener(this, 6);
        this.callbackListener4 = new CallbackOnClickListener(this, 4);
        this.callbackListener2 = new CallbackOnClickListener(this, 2);
        this.callbackListener7 = new CallbackOnClickListener(this, 7);
        this.callbackListener5 = new CallbackOnClickListener(this, 5);
        this.callbackListener3 = new CallbackOnClickListener(this, 3);
        this.callbackListener1 = new CallbackOnClickListener(this, 1);
        // The eight listeners, each holding this binding and a fixed number, are already built at
        // this point, so the pass scheduled now can attach them. invalidateAll replaces the
        // all-ones initial flags with 0x2, the only bit executeBindings acts on.
        invalidateAll();
    }

    /**
     * Counts any set bit as pending, including 0x1 alone after setViewModel, even though such a
     * pass attaches nothing. Since the flags start with every bit set, this is true from
     * construction on.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the callback and sets bit 0x1 under the lock, then notifies and schedules a rebind.
     * Null is stored as given, and every click is then ignored until a non-null callback is set.
     * No listener has to be rebound because each click reads the field when it happens.
     */
    @Override
    public void setViewModel(@Nullable LiveViewCallback ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing them, so a pending 0x1 is dropped.
            // executeBindings never reads that bit, so the next pass attaches the listeners either
            // way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel id. A non-null value of another type fails the cast with
        // ClassCastException, while null is passed on to setViewModel. Any other id returns false
        // so the caller can tell the variable was not taken.
        if (app.databinding.BR.viewModel == variableId) {
            setViewModel((com.selnevex.chat.module.live.callback.LiveViewCallback) variable);
            return true;
        }
        return false;
    }

    /**
     * The superclass was given a local field count of 0, so nothing is observed and there is never
     * a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, and touches views only after releasing it. A
        // request that arrives meanwhile sets new bits and is handled by a later pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs on every pass where a full invalidation set 0x2. The pairs are liveClose 7, ccdView
        // 8, ivLiveCall 4, ivLiveVideo 2, ivLiveMore 6, ivCountryFlag 5, ivGiftCrown 3 and
        // flBroadcast 1, so a tap on ivLiveCall reaches case 4 and calls onRetry.
        if (((dirtyFlags & 0x2L) != 0)) {
            this.liveClose.setOnClickListener(this.callbackListener7);
            this.ccdView.setOnClickListener(this.callbackListener8);
            this.ivLiveCall.setOnClickListener(this.callbackListener4);
            this.ivLiveVideo.setOnClickListener(this.callbackListener2);
            this.ivLiveMore.setOnClickListener(this.callbackListener6);
            this.ivCountryFlag.setOnClickListener(this.callbackListener5);
            this.ivGiftCrown.setOnClickListener(this.callbackListener3);
            this.flBroadcast.setOnClickListener(this.callbackListener1);
        }
    }

    /**
     * sourceId is the number given to CallbackOnClickListener. Ids 7 (close button) and 8
     * (count-down view) both end in onFailed. Each case reads mViewModel once and does nothing
     * when it is null, so a click before setViewModel is dropped.
     */
    @Override
    public final void handleCallback(int sourceId, View callbackArg_0) {
        // Numbers 1 to 6 call hideLoading, close, showLoading, onRetry, onConnected and
        // onDisconnected, in that order. A number outside 1 to 8 matches no case, so the click
        // does nothing.
        switch (sourceId) {
            case 1: {
                // The field is read once into a local, so the null check and the call use the same
                // object even if setViewModel replaces it in between. Every case below repeats
                // this pattern.
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.hideLoading();
                }
                break;
            }
            case 2: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.close();
                }
                break;
            }
            case 3: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLoading();
                }
                break;
            }
            case 4: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRetry();
                }
                break;
            }
            case 5: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onConnected();
                }
                break;
            }
            case 6: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDisconnected();
                }
                break;
            }
            case 7: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFailed();
                }
                break;
            }
            case 8: {
                LiveViewCallback viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFailed();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
