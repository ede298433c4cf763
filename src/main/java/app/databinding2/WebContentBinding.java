/*
 * Binds a web-content layout made of a FrameLayout root holding a WebView and a ProgressBar, with
 * no variables. It keeps no root field of its own: the root from slot 0 goes to the parent along
 * with the two views, and the inherited container is cleared of its tag. The only state is a dirty
 * flag under the binding's lock. invalidateAll sets the flag and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class WebContentBinding extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wv_content, 1);
        sViewsWithIds.put(R.id.pb_progress, 2);
    }

    private long mDirtyFlags = -1L;
    public WebContentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: wv_content, pb_progress and the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root FrameLayout from slot 0 is passed as the parent's second argument, between
        // pb_progress (slot 2) and wv_content (slot 1).
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.webkit.WebView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
