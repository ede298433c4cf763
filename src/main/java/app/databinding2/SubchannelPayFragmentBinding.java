/*
 * Base binding for the subchannel pay fragment layout, exposing its image, button and list. The
 * inflate overloads create the layout and its binding in one step, and the short overload uses the
 * default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class SubchannelPayFragmentBinding extends ViewDataBinding {

    public final Button button;

    public final SimpleDraweeView image;

    public final RecyclerView recycleView;

    /**
     * The image comes before the button here, although the fields list the button first.
     * Subclasses must pass arguments in this parameter order.
     */
    protected SubchannelPayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView image
        , Button button
        , RecyclerView recycleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.image = image;
        this.recycleView = recycleView;
    }

    public static SubchannelPayFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SubchannelPayFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // Inflates subchannel_pay_fragment into parent, attaching it only if attachToParent is
        // true, and casts the library's binding to this type.
        return (SubchannelPayFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.subchannel_pay_fragment, parent, attachToParent, component);
    }

}
