/*
 * Connects the face-to-face call screen's views to a FaceLiveListener. The constructor pulls 27
 * views out of the inflated tree, hands most of them to the ConnectFaceView superclass, and
 * creates six click callbacks, each tagged with its own source id. When dirty bit 0x2 is set,
 * executeBindings attaches those callbacks to the six clickable views. A click then comes back
 * through onClick, which switches on the source id and calls exit, startCall, openChat or hangUp
 * on whichever listener is current. The state shared across these steps is mDirtyFlags, guarded by
 * synchronizing on this, and the listener stored in the superclass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.selnevex.chat.module.live.ui.FaceLiveFragment;
import com.selnevex.chat.widget.AppearLottieAnimationView;

public class FragmentFaceLiveBinding extends ConnectFaceView
        implements app.client.main.generated.callback.OnClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot numbers in the bindings array. Slots 7 to 26 are found by id, while
     * slots 0 to 6 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 7);
        sViewsWithIds.put(R.id.iv_cover, 8);
        sViewsWithIds.put(R.id.guide_video_bottom, 9);
        sViewsWithIds.put(R.id.guide_center, 10);
        sViewsWithIds.put(R.id.guide_center_h, 11);
        sViewsWithIds.put(R.id.view_top, 12);
        sViewsWithIds.put(R.id.video_layout, 13);
        sViewsWithIds.put(R.id.iv_title, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.iv_avatar_user, 16);
        sViewsWithIds.put(R.id.iv_avatar_anchor, 17);
        sViewsWithIds.put(R.id.match_love, 18);
        sViewsWithIds.put(R.id.iv_heart, 19);
        sViewsWithIds.put(R.id.group_call, 20);
        sViewsWithIds.put(R.id.view_answer, 21);
        sViewsWithIds.put(R.id.tv_calling, 22);
        sViewsWithIds.put(R.id.group_connect, 23);
        sViewsWithIds.put(R.id.view_connecting, 24);
        sViewsWithIds.put(R.id.calling_anim, 25);
        sViewsWithIds.put(R.id.match_boom, 26);
    }

    private final ConstraintLayout clRoot;
    /**
     * One click callback per clickable view. The number each gets at creation is the source id
     * that onClick switches on; for example, callback3 carries 1 and so ends up calling exit.
     */
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback6;
    /**
     * Bit 0x1 marks a new listener and bit 0x2 marks a full rebind. Starting at -1 sets every bit,
     * so hasPendingBindings reports work even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentFaceLiveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is the size of the bindings array, one slot for each index from 0 through 26 used
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentFaceLiveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppearLottieAnimationView) bindings[25]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[23]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (Guideline) bindings[9]
                , (SimpleDraweeView) bindings[17]
                , (SimpleDraweeView) bindings[16]
                , (ImageView) bindings[7]
                , (SimpleDraweeView) bindings[8]
                , (ImageView) bindings[19]
                , (ImageView) bindings[14]
                , (LottieAnimationView) bindings[26]
                , (LottieAnimationView) bindings[18]
                , (TextView) bindings[22]
                , (TextView) bindings[15]
                , (FrameLayout) bindings[13]
                , (ImageView) bindings[21]
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[6]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (LottieAnimationView) bindings[5]
                , (View) bindings[12]
        );
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.startCallView.setTag(null);
        this.hangUpViewSecondary.setTag(null);
        this.exitView.setTag(null);
        this.chatView.setTag(null);
        this.hangUpView.setTag(null);
        this.startCallViewSecondary.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // listeners
        this.callback1 = new app.client.main.generated.callback.OnClickCallback(this, 5);
        this.callback2 = new app.client.main.generated.callback.OnClickCallback(this, 3);
        this.callback3 = new app.client.main.generated.callback.OnClickCallback(this, 1);
        this.callback4 = new app.client.main.generated.callback.OnClickCallback(this, 6);
        this.callback5 = new app.client.main.generated.callback.OnClickCallback(this, 4);
        this.callback6 = new app.client.main.generated.callback.OnClickCallback(this, 2);
        // Schedules a rebind with bit 0x2 set; that rebind is what first attaches the callbacks to
        // the views.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 from setListener is dropped. Nothing is
            // lost, because executeBindings never tests 0x1.
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setListener(FaceLiveFragment.FaceLiveListener Listener) {
        // The new listener takes effect on the next click without any rebinding, because onClick
        // reads mListener at click time rather than each callback holding its own copy.
        super.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, then schedules a rebind. That rebind leaves the
        // click listeners as they are, since only bit 0x1 is set.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the listener variable is accepted; any other id returns false and changes nothing.
        // A value that is not a FaceLiveListener fails the cast with a ClassCastException.
        if (app.databinding.BR.listener == variableId) {
            setListener((com.selnevex.chat.module.live.ui.FaceLiveFragment.FaceLiveListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the local field count of 0 passed to the
        // superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one step under the lock. A change made while views are
        // being bound then sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation reattaches the listeners. For example, flags of 0x1 from
        // setListener alone skip this block, while 0x3 runs it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.startCallView.setOnClickListener(callback6);
            this.hangUpViewSecondary.setOnClickListener(callback4);
            this.exitView.setOnClickListener(callback3);
            this.chatView.setOnClickListener(callback2);
            this.hangUpView.setOnClickListener(callback5);
            this.startCallViewSecondary.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.exit()
                    listener.exit();
                }
                break;
            }
            case 2: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.startCall()
                    listener.startCall();
                }
                break;
            }
            case 3: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.openChat()
                    listener.openChat();
                }
                break;
            }
            case 4: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.hangUp()
                    listener.hangUp();
                }
                break;
            }
            case 5: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.startCall()
                    listener.startCall();
                }
                break;
            }
            case 6: {
                // listener = FaceLiveFragment.FaceLiveListener
                FaceLiveFragment.FaceLiveListener listener = mListener;
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.hangUp()
                    listener.hangUp();
                }
                break;
            }
        }
    }
}
