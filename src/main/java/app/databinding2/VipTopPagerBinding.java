/*
 * Abstract binding that holds a title TextView, a SimpleDraweeView cover image and a description
 * TextView from the vip_top_pager layout. The inflate methods inflate that resource and cast the
 * result to this type. A subclass supplies the views through the protected constructor, and
 * callers read the public fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

public abstract class VipTopPagerBinding extends ViewDataBinding {

    public final TextView textTitle;

    public final SimpleDraweeView imageCover;

    public final TextView textDescription;

    /**
     * The two TextViews are title then description, with the image between them. Swapping the two
     * TextViews compiles but mislabels them.
     */
    protected VipTopPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textTitle, SimpleDraweeView imageCover, TextView textDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.imageCover = imageCover;
        this.textDescription = textDescription;
    }

    public static VipTopPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, following the LayoutInflater rules for
        // root and attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipTopPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Throws a ClassCastException unless the binding created for vip_top_pager extends this
        // class.
        return (VipTopPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vip_top_pager, root, attachToRoot, component);
    }
}
