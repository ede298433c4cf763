/*
 * Binds a friend list row. mapBindings fills an 11-slot array from the ConstraintLayout root: slot
 * 0 is the root, and slots 1–10 are the avatar, status, name, age, country and VIP views and the
 * rest listed in the static table. The private constructor casts those slots into the parent's
 * fields, then clears and retags the root. No variable is stored, so the flag methods only record
 * whether a rebind was requested and whether it has run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

public class FriendItemBinding extends FriendItemBaseBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_friend_logo, 1);
        sViewsWithIds.put(R.id.online_status, 2);
        sViewsWithIds.put(R.id.ll_detail, 3);
        sViewsWithIds.put(R.id.ll_name_age, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.iv_vip, 6);
        sViewsWithIds.put(R.id.ll_country, 7);
        sViewsWithIds.put(R.id.tv_country, 8);
        sViewsWithIds.put(R.id.tv_age, 9);
        sViewsWithIds.put(R.id.anchor_jid, 10);
    }

    public FriendItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FriendItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow parameter order, not slot order. Slot 10 (R.id.anchor_jid) comes first
        // as a TextView, and slot 5 (R.id.tv_nickname) comes last. The compiler treats the
        // TextView slots as interchangeable, so a mismatch shows up only as text in the wrong
        // place.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (SimpleDraweeView) bindings[1]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (RoundedImageView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        // -1L marks everything dirty until invalidateAll below replaces it with 1L and requests
        // the first rebind.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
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
        synchronized (this) {
            // Only clears the flags; no view values are set, because no variables are held.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }
}
