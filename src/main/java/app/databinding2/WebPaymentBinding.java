/*
 * Abstract binding for the web_payment_layout layout that holds a frame, a loading ProgressBar and
 * the ToolbarBinding of an included layout. The inflate methods inflate with no parent, so the
 * caller attaches the root. The constructor links the toolbar binding to this one after storing
 * it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class WebPaymentBinding extends ViewDataBinding {

    public final FrameLayout layoutFrame;

    public final ProgressBar progressLoading;

    public final ToolbarBinding webPayment;

    protected WebPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutFrame, ProgressBar progressLoading, ToolbarBinding webPayment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutFrame = layoutFrame;
        this.progressLoading = progressLoading;
        this.webPayment = webPayment;
        // This links the included binding to this one, so its rebind requests are routed through
        // this binding rather than scheduled separately. It has to run after the field is set.
        setContainedBinding(this.webPayment);
    }

    /**
     * No parent is accepted, and the default binding component is used.
     */
    public static WebPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebPaymentBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached, with a null parent and false. The cast requires the binding created
        // for this layout to extend this class.
        return (WebPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_payment_layout, null, false, component);
    }
}
