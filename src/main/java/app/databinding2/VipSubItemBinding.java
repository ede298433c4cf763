/*
 * Wraps an already inflated VIP subscription item, exposing its frame root, card, footer and six
 * text views such as price, original price, duration, badge and discount. bind(view) supplies the
 * default component. The deprecated overload then calls ViewDataBinding.bind with
 * R.layout.vip_sub_item_layout and casts the result to this type. The protected constructor
 * assigns each passed view once to its final field.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class VipSubItemBinding extends ViewDataBinding {

    public final FrameLayout rootLayout;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final CardView cardView;
    public final TextView durationText;
    public final TextView badgeText;
    public final TextView discountText;
    public final LinearLayout footerLayout;

    /**
     * Six of the nine parameters are TextViews, so swapping two of them compiles and silently
     * shows text in the wrong view.
     */
    protected VipSubItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout rootLayout, TextView titleText, TextView priceText,
                                TextView originalPriceText, CardView cardView, TextView durationText,
                                TextView badgeText, TextView discountText, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.cardView = cardView;
        this.durationText = durationText;
        this.badgeText = badgeText;
        this.discountText = discountText;
        this.footerLayout = footerLayout;
    }

    public static VipSubItemBinding bind(View view) {

        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VipSubItemBinding bind(View view, Object component) {

        return (VipSubItemBinding) ViewDataBinding.bind(component, view, R.layout.vip_sub_item_layout);
    }

}
