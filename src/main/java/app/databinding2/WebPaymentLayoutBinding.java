/*
 * Binds the web payment screen's views: a root LinearLayout holding a FrameLayout, a ProgressBar
 * and an included toolbar binding, with no variables of its own. Rebinding only passes work on to
 * the toolbar: invalidateAll marks this binding dirty and invalidates the toolbar,
 * hasPendingBindings asks both, and executeBindings clears the flags and then runs the toolbar's
 * bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnevex.chat.R;

/**
 * Binding of the web_payment_layout layout.
 */
public class WebPaymentLayoutBinding extends WebPaymentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots: slot 0 is the root, whose included toolbar lands in slot 3, and the two
        // views found by id take slots 1 and 2, matching the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {3}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_frame, 1);
        sViewsWithIds.put(R.id.progress_loading, 2);
    }

    private final android.widget.LinearLayout mboundView0;

    public WebPaymentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebPaymentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (app.databinding2.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, and the toolbar binding is then
        // registered as contained in this one.
        this.mboundView0.setTag(null);
        setContainedBinding(this.webPayment);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the single dirty bit 0x2 is set here; any non-zero value makes
            // hasPendingBindings report work.
            mDirtyFlags = 0x2L;
        }
        webPayment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (webPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        webPayment.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(webPayment);
    }

    /**
     * The all-ones initializer runs before the constructor body, so the constructor's own
     * invalidateAll leaves the flags at 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
