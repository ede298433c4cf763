/*
 * Maps the detail fragment's view tree into the view fields of its base binding, including a
 * nested binding for an included header layout. The constructor collects 25 views by index with
 * mapBindings, passes them up, then schedules a first rebind. Dirty flags are guarded by this
 * object's lock. Each invalidate, pending check and execution also goes to the included anchorItem
 * binding, so the two stay in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnevex.chat.R;

public class ConversationDetailBinding extends FragmentDetailBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds one include: layout header_detail under tag name header_detail, whose
        // binding lands in slot 2. The 25 slots match the count passed to mapBindings.
        sIncludes = new IncludedLayouts(25);
        sIncludes.setIncludes(
            1,
            new String[] {"header_detail"},
            new int[] {2},
            new int[] {R.layout.header_detail});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. For example, R.id.vp resolves to 5, which
        // the constructor casts to NestedScrollView and passes last.
        sViewsWithIds.put(R.id.abl, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.vp, 5);
        sViewsWithIds.put(R.id.ll_public, 6);
        sViewsWithIds.put(R.id.tv_public_title, 7);
        sViewsWithIds.put(R.id.rv_public_list, 8);
        sViewsWithIds.put(R.id.ll_private, 9);
        sViewsWithIds.put(R.id.tv_private_title, 10);
        sViewsWithIds.put(R.id.rv_private_list, 11);
        sViewsWithIds.put(R.id.view_top, 12);
        sViewsWithIds.put(R.id.view_back, 13);
        sViewsWithIds.put(R.id.view_more, 14);
        sViewsWithIds.put(R.id.header_info, 15);
        sViewsWithIds.put(R.id.iv_head_avatar, 16);
        sViewsWithIds.put(R.id.tv_name_top, 17);
        sViewsWithIds.put(R.id.ll_anchor_online, 18);
        sViewsWithIds.put(R.id.iv_anchor_online, 19);
        sViewsWithIds.put(R.id.tv_anchor_online, 20);
        sViewsWithIds.put(R.id.view_message, 21);
        sViewsWithIds.put(R.id.view_video_chat, 22);
        sViewsWithIds.put(R.id.tv_anchor_call, 23);
        sViewsWithIds.put(R.id.tv_anchor_price, 24);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ConversationDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ConversationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, leaving bit 0x1 for that field. Casts follow the base
        // constructor's parameter order, not slot order, and a mismatch fails with
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.selnevex.chat.module.detail.view.CollapsingToolbarLayoutEx) bindings[1]
            , (AnchorItemBaseBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Space) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            );
        // Clears tags that were needed only to locate views during mapping. setRootTag then stores
        // this binding on the root under a separate key, and invalidateAll runs last so the first
        // rebind sees every field assigned.
        this.collapsingToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 sits above the one local field's bit 0x1 and marks a full rebind. The
            // include is invalidated too, so it rebinds in the same pass.
            mDirtyFlags = 0x2L;
        }
        anchorItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are zero.
        if (anchorItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        anchorItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are handled; any id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        // Flags are reset under the lock before the include runs, so a change that arrives during
        // execution sets fresh flags instead of being lost.
        ViewDataBinding.executeBindingsOn(anchorItem);
    }
}
