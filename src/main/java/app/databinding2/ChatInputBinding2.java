/*
 * Binds the chat input layout. The static table maps 26 view ids to slots 1–26, and mapBindings
 * fills a 27-slot array from the inflated root, with slot 0 holding the root itself. The private
 * constructor casts each slot into the parent class's fields. No variable is ever stored, so the
 * flag methods only track whether a rebind was requested: invalidateAll sets 1L and asks for a
 * rebind, executeBindings clears the flags, and hasPendingBindings reports whether they are still
 * set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.TranslateSwitchView;

public class ChatInputBinding2 extends ChatInputBinding {
    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; every slot must stay below the 27
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Bit set of pending changes, where nonzero means a rebind is still due; the methods below
     * read and write it under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_control, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.guideline_edit, 3);
        sViewsWithIds.put(R.id.cl_start, 4);
        sViewsWithIds.put(R.id.translate_switch, 5);
        sViewsWithIds.put(R.id.btn_fold, 6);
        sViewsWithIds.put(R.id.voice, 7);
        sViewsWithIds.put(R.id.gift, 8);
        sViewsWithIds.put(R.id.fake_edit_bg, 9);
        sViewsWithIds.put(R.id.edit_text, 10);
        sViewsWithIds.put(R.id.sticker, 11);
        sViewsWithIds.put(R.id.cl_action, 12);
        sViewsWithIds.put(R.id.video, 13);
        sViewsWithIds.put(R.id.send, 14);
        sViewsWithIds.put(R.id.cl_greet, 15);
        sViewsWithIds.put(R.id.tv_say_hello, 16);
        sViewsWithIds.put(R.id.cl_add_friend, 17);
        sViewsWithIds.put(R.id.iv_lock, 18);
        sViewsWithIds.put(R.id.tv_add_friend, 19);
        sViewsWithIds.put(R.id.ll_action, 20);
        sViewsWithIds.put(R.id.btn_add_friend, 21);
        sViewsWithIds.put(R.id.cl_unlock, 22);
        sViewsWithIds.put(R.id.iv_lock_unlock, 23);
        sViewsWithIds.put(R.id.tv_unlock, 24);
        sViewsWithIds.put(R.id.ll_unlock_action, 25);
        sViewsWithIds.put(R.id.btn_unlock, 26);
    }

    public ChatInputBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ChatInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order. For
        // example, R.id.send maps to slot 14, which is cast to ImageView and passed as the
        // nineteenth view argument. A slot whose view type disagrees with its cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[21], (ImageView) bindings[6], (TextView) bindings[26], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[22], (EditText) bindings[10], (View) bindings[9], (LottieAnimationView) bindings[8], (Guideline) bindings[2], (Guideline) bindings[3], (ImageView) bindings[18], (ImageView) bindings[23], (LinearLayout) bindings[20], (LinearLayout) bindings[25], (ConstraintLayout) bindings[1], (ImageView) bindings[14], (ImageView) bindings[11], (TranslateSwitchView) bindings[5], (TextView) bindings[19], (TextView) bindings[16], (TextView) bindings[24], (ImageView) bindings[13], (ImageView) bindings[7]);
        // Starts with every bit set, then invalidateAll below narrows the flags to 1L and
        // schedules the first rebind.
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
        // Accepts any variable id and ignores the value, so nothing set through here reaches the
        // views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
