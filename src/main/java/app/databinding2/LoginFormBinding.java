/*
 * Binds an account login form: a ConstraintLayout root with id and password EditTexts, delete, eye
 * and close icons, and a login text view. mapBindings fills eight slots from the root using the
 * static id table, and the constructor casts slots 1–7 into the parent's fields. The flag methods
 * track only whether invalidateAll has requested a rebind that executeBindings has not yet run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selnevex.chat.R;

public class LoginFormBinding extends DialogAccountLoginBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_id, 1);
        sViewsWithIds.put(R.id.iv_delete_id, 2);
        sViewsWithIds.put(R.id.et_pw, 3);
        sViewsWithIds.put(R.id.iv_eye, 4);
        sViewsWithIds.put(R.id.iv_delete_pw, 5);
        sViewsWithIds.put(R.id.view_login, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order puts the two EditTexts first (slot 1 id, slot 3 password), then close
        // (7), delete id (2), delete password (5), eye (4) and login (6). The four ImageView slots
        // can be swapped without a compile error.
        super(bindingComponent, root, 0, (EditText) bindings[1], (EditText) bindings[3], (ImageView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[4], (TextView) bindings[6]);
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
        // Returns true for every id and discards the value.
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
