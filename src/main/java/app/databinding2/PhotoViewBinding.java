/*
 * Binds a single-photo layout to PhotoViewBinding2: its one id-tagged PhotoView and the
 * FrameLayout root are found in one pass, and the photo view is handed to the parent. Nothing is
 * bound from variables, so the rebind requested during construction only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class PhotoViewBinding extends PhotoViewBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_view, 1);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mRootView;

    public PhotoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and photo_view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PhotoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
        );
        this.mRootView = (FrameLayout) bindings[0];
        // Clears the root's tag, then stores this binding on the root so it can be fetched from
        // that view later.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Marks all bindings done; hasPendingBindings returns false from here until
            // invalidateAll sets the flag again.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
