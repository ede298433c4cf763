/*
 * Exposes the single MessageGiftsView of the gifts layout and builds it by inflating
 * R.layout.fragment_tim_gifts through ViewDataBinding.inflateInternal. The three-argument inflate
 * fills in the default component from DataBindingUtil and forwards to the deprecated four-argument
 * form.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;

public abstract class TimGiftsBinding extends ViewDataBinding {

    /**
     * Final and set only in the constructor, so the reference never changes after inflation.
     */
    public final MessageGiftsView giftsView;

    protected TimGiftsBinding(Object _bindingComponent, View _root, int _localFieldCount, MessageGiftsView giftsView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftsView = giftsView;
    }

    public static TimGiftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimGiftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tim_gifts, root, attachToRoot, obj);
    }
}
