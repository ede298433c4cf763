/*
 * Binds the video card layout to FaceItemBinding by finding 36 id-tagged views plus the
 * ConstraintLayout root in one pass. These range from guidelines and text to Lottie hearts, a
 * shimmer loader and a countdown line. Each view is cast to its widget type and handed to the
 * parent constructor, while this class only tracks a dirty flag. Construction marks everything
 * dirty and requests a rebind. With no variables bound, the rebind simply clears the flag, after
 * which hasPendingBindings reports false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.CountDownLineView;
import com.selnevex.chat.widget.RoundFrameLayout;

public class VideoCardBinding extends FaceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps ids to slots 1 to 36; slot 0 is kept for the root, and each number here is the
        // index the constructor below reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_guide, 1);
        sViewsWithIds.put(R.id.guide_video_bottom, 2);
        sViewsWithIds.put(R.id.guide_video_left, 3);
        sViewsWithIds.put(R.id.guide_video_right, 4);
        sViewsWithIds.put(R.id.iv_photo, 5);
        sViewsWithIds.put(R.id.bottom_mask, 6);
        sViewsWithIds.put(R.id.center_line, 7);
        sViewsWithIds.put(R.id.view_top, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.ll_country, 10);
        sViewsWithIds.put(R.id.iv_country_icon, 11);
        sViewsWithIds.put(R.id.anchor_country, 12);
        sViewsWithIds.put(R.id.tv_age, 13);
        sViewsWithIds.put(R.id.tv_desc, 14);
        sViewsWithIds.put(R.id.iv_report, 15);
        sViewsWithIds.put(R.id.video_shadow, 16);
        sViewsWithIds.put(R.id.video_layout, 17);
        sViewsWithIds.put(R.id.video_loading_layout, 18);
        sViewsWithIds.put(R.id.video_bg, 19);
        sViewsWithIds.put(R.id.video_loading_sfl, 20);
        sViewsWithIds.put(R.id.iv_video_loading, 21);
        sViewsWithIds.put(R.id.tv_video_loading, 22);
        sViewsWithIds.put(R.id.view_unlock, 23);
        sViewsWithIds.put(R.id.no_sound_left, 24);
        sViewsWithIds.put(R.id.video_group, 25);
        sViewsWithIds.put(R.id.view_skip, 26);
        sViewsWithIds.put(R.id.cdlv, 27);
        sViewsWithIds.put(R.id.iv_heart, 28);
        sViewsWithIds.put(R.id.iv_heart_temp, 29);
        sViewsWithIds.put(R.id.iv_title, 30);
        sViewsWithIds.put(R.id.tv_title, 31);
        sViewsWithIds.put(R.id.left_heart, 32);
        sViewsWithIds.put(R.id.right_heart, 33);
        sViewsWithIds.put(R.id.arrow_guide, 34);
        sViewsWithIds.put(R.id.iv_guide_shadow, 35);
        sViewsWithIds.put(R.id.tv_guide, 36);
    }

    /**
     * A value of -1 has every bit set, so the binding is pending from the start, even before
     * invalidateAll lowers the flag to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;

    public VideoCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots: 36 ids plus the root at 0. Adding a view to the table means raising this count
        // and passing the new slot to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: anchor_country (slot 12)
        // comes first and view_unlock (slot 23) last. The four Guideline casts take slots 1 to 4
        // in order. The two heart animations at slots 32 and 33 have ll_country (10) and
        // no_sound_left (24) between them.
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (ImageView) bindings[34]
                , (View) bindings[6]
                , (CountDownLineView) bindings[27]
                , (View) bindings[7]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (Guideline) bindings[4]
                , (ImageView) bindings[11]
                , (ImageView) bindings[35]
                , (ImageView) bindings[28]
                , (ImageView) bindings[29]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
                , (ImageView) bindings[15]
                , (ImageView) bindings[30]
                , (ImageView) bindings[21]
                , (com.airbnb.lottie.LottieAnimationView) bindings[32]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[24]
                , (com.airbnb.lottie.LottieAnimationView) bindings[33]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[36]
                , (TextView) bindings[9]
                , (TextView) bindings[31]
                , (TextView) bindings[22]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[19]
                , (Group) bindings[25]
                , (RoundFrameLayout) bindings[17]
                , (FrameLayout) bindings[18]
                , (ShimmerFrameLayout) bindings[20]
                , (View) bindings[16]
                , (LinearLayout) bindings[26]
                , (Space) bindings[8]
                , (FrameLayout) bindings[23]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, which lets
        // the binding be looked up from that view.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing; no view in this binding is set from a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, which matches the 0 passed as the local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
