/*
 * Binds the message tabs layout: a tab strip, a view pager and a divider under a FrameLayout root.
 * The constructor maps four slots, passes three to the base class and keeps the root. It then
 * schedules a rebind that only resets the dirty flag, since nothing is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnevex.chat.R;

public class MessageTabsBinding extends MessageTabsBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root and these ids fill slots 1 to 3, which is why mapBindings is sized 4.
        sViewsWithIds.put(R.id.headview, 1);
        sViewsWithIds.put(R.id.message_vp, 2);
        sViewsWithIds.put(R.id.head_divider, 3);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;

    public MessageTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The divider in slot 3 goes first because the base constructor lists it before the tab
        // layout and the pager.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.selnevex.chat.widget.customtab.SlidingTabLayout) bindings[1]
            , (com.selnevex.chat.module.message.MessagesViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 covers everything when there are no local fields.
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
        // Any variable id is ignored and reported as set.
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
    }
}
