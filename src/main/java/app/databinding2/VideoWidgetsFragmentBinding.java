/*
 * Base binding for the video widgets fragment, pairing an RtlViewPager with a CircleIndicator. Its
 * inflate overloads build the layout and the binding together, using the default component unless
 * one is given.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class VideoWidgetsFragmentBinding extends ViewDataBinding {
    public final CircleIndicator indicator;
    public final RtlViewPager pager;

    protected VideoWidgetsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleIndicator indicator
        , RtlViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.pager = pager;
    }

    public static VideoWidgetsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VideoWidgetsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // Inflates video_widgets_fragment, attaching it to parent only when attachToParent is
        // true, and casts the result to this type.
        return (VideoWidgetsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_widgets_fragment, parent, attachToParent, component);
    }

}
