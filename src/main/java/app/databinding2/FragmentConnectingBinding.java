/*
 * Captures the twenty-two id'd views of the screen and wires two click actions to a
 * LivePlayCallback view model. The public constructor maps the tree into a 23-slot array, and the
 * private one casts slots 1 to 22 into LiveFragmentBinding's fields. setViewModel, called directly
 * or through setVariable with BR.viewModel, stores the callback, raises dirty bit 0x2 and requests
 * a rebind. executeBindings then shows the left icon and installs the listeners, which read the
 * view model when clicked rather than when installed.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.module.live.callback.LivePlayCallback;
import com.selnevex.chat.R;

/**
 * Binding of the fragment_connecting layout.
 */
public class FragmentConnectingBinding extends LiveFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the cast list in the private constructor, which expects
        // custom widgets in slots 1, 5, 8 to 10 and 22. A mismatch fails with ClassCastException
        // when the binding is built.
        sViewsWithIds.put(R.id.appear_anim, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.ripple_background, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.status_bar, 7);
        sViewsWithIds.put(R.id.avatar_image, 8);
        sViewsWithIds.put(R.id.cover_image, 9);
        sViewsWithIds.put(R.id.round_avatar, 10);
        sViewsWithIds.put(R.id.icon_left, 11);
        sViewsWithIds.put(R.id.icon_right, 12);
        sViewsWithIds.put(R.id.tabs_layout, 13);
        sViewsWithIds.put(R.id.info_layout, 14);
        sViewsWithIds.put(R.id.header_layout, 15);
        sViewsWithIds.put(R.id.spacer, 16);
        sViewsWithIds.put(R.id.title_text, 17);
        sViewsWithIds.put(R.id.subtitle_text, 18);
        sViewsWithIds.put(R.id.count_text, 19);
        sViewsWithIds.put(R.id.action_layout, 20);
        sViewsWithIds.put(R.id.close_icon, 21);
        sViewsWithIds.put(R.id.lottie_view, 22);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentConnectingBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots: the root at 0 plus the 22 ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentConnectingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.selnevex.chat.widget.AppearLottieAnimationView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (com.selnevex.chat.widget.RippleBackground) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.view.View) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.Space) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1, which lacks the view-model bit 0x2, so the first pass installs
        // no listeners and leaves the left icon as the layout set it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns only bit 0x1, so this call alone never re-runs the listener setup. Only
            // setViewModel raises 0x2.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // Only the viewModel id is taken; every other id returns false, meaning the variable is
        // not handled here. The cast throws ClassCastException if the value is not a
        // LivePlayCallback.
        if (app.databinding.BR.viewModel == variableId) {
            setViewModel((LivePlayCallback) variable);
            return true;
        }
        return false;
    }

    /**
     * The layout's click expressions: the answer row calls viewModel.onPlayStart() and the left
     * icon (decline) viewModel.onPlayEnd(). Their listeners are set once a view model is, so a
     * screen that sets none keeps its own.
     */
    @Override
    public void setViewModel(LivePlayCallback viewModel) {
        // Stored before the bit is raised, so the pass triggered by requestRebind sees the new
        // value.
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps any other pending bit. For example, 0x1 left from construction becomes
            // 0x3.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step, so a setViewModel call that
            // arrives during this pass sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Needs both the view-model bit and a non-null model. After setViewModel(null) the bit is
        // set but this block is skipped, so earlier listeners stay; since they read mViewModel on
        // click, they then do nothing.
        if ((dirtyFlags & 0x2L) != 0 && mViewModel != null) {
            // Made visible each time the listeners are installed, and nothing in this class hides
            // it again.
            this.iconLeft.setVisibility(View.VISIBLE);
            this.actionLayout.setOnClickListener(v -> {
                // Copies the field into a local at click time, so the null check and the call use
                // the same reference even if mViewModel changes in between.
                LivePlayCallback viewModel = mViewModel;
                if (viewModel != null) viewModel.onPlayStart();
            });
            this.iconLeft.setOnClickListener(v -> {
                LivePlayCallback viewModel = mViewModel;
                if (viewModel != null) viewModel.onPlayEnd();
            });
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
