/*
 * Concrete binding for a video match screen that maps 30 slots of its layout and wires in two
 * included layouts as child bindings. The static tables tell mapBindings which slots hold views
 * found by id and which hold nested bindings. The constructor hands most slots to
 * FragmentFaceBinding and keeps the root and the includes' parent as private fields.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on videoBinding and headerBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class VideoMatchBinding extends FragmentFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 sizes the includes table and matches the array size given to mapBindings.
        // setIncludes(1, ...) records that the view at index 1 contains layout_face_loading and
        // layout_face_cover, whose bindings go into indices 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1, 
            new String[] {"layout_face_loading", "layout_face_cover"},
            new int[] {2, 3},
            new int[] {com.selnevex.chat.R.layout.layout_face_loading,
                com.selnevex.chat.R.layout.layout_face_cover});
        // Ids take indices 4 to 29, after the root at 0, the includes' parent at 1 and the two
        // nested bindings at 2 and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_space, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.fl, 7);
        sViewsWithIds.put(R.id.guide_video_bottom, 8);
        sViewsWithIds.put(R.id.guide_video_left, 9);
        sViewsWithIds.put(R.id.guide_video_right, 10);
        sViewsWithIds.put(R.id.video_left, 11);
        sViewsWithIds.put(R.id.match_video, 12);
        sViewsWithIds.put(R.id.ic_vip_left, 13);
        sViewsWithIds.put(R.id.cover_vip_left, 14);
        sViewsWithIds.put(R.id.video_shadow, 15);
        sViewsWithIds.put(R.id.video_layout_container, 16);
        sViewsWithIds.put(R.id.camera_mask, 17);
        sViewsWithIds.put(R.id.camera_border, 18);
        sViewsWithIds.put(R.id.iv_self_vip, 19);
        sViewsWithIds.put(R.id.cover_vip, 20);
        sViewsWithIds.put(R.id.no_sound_left, 21);
        sViewsWithIds.put(R.id.no_sound_right, 22);
        sViewsWithIds.put(R.id.guide_h30, 23);
        sViewsWithIds.put(R.id.tv_no_face, 24);
        sViewsWithIds.put(R.id.empty, 25);
        sViewsWithIds.put(R.id.iv_no_user, 26);
        sViewsWithIds.put(R.id.tv_no_user, 27);
        sViewsWithIds.put(R.id.tv_leave, 28);
        sViewsWithIds.put(R.id.vip_guide, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public VideoMatchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private VideoMatchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 2 and 3 arrive as nested bindings, cast to RoundedAvatarBinding and
        // AnimatedVipBinding, while the other slots are views. Each cast must agree with what
        // mapBindings stored at that index, or construction fails with ClassCastException.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[18]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[17]
            , (AnimatedVipBinding) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.selnevex.chat.module.faceu.view.FaceLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.Space) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[19]
            , (RoundedAvatarBinding) bindings[2]
            , (com.selnevex.chat.module.faceu.player.ShowVideoWrapPlayer) bindings[12]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.selnevex.chat.widget.RoundFrameLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[6]
            , (com.selnevex.chat.module.billing.vip.view.VipGuideView) bindings[29]
            );
        // bindings[0], the root, and bindings[1], the includes' parent, are not passed to the
        // superclass, so they are kept here and their tags are cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks this binding dirty, then invalidates both child bindings before requesting
                // a single rebind, so the next pass refreshes all three.
                mDirtyFlags = 0x4L;
        }
        videoBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child counts as pending for the whole screen, even when this
        // binding's own flag is clear.
        if (videoBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding ties any LiveData the child bindings observe to the same owner as this
        // binding.
        videoBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Child bindings execute after this binding's flag is reset and outside the synchronized
        // block, with videoBinding running before headerBinding.
        executeBindingsOn(videoBinding);
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
