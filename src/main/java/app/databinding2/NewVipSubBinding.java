/*
 * Abstract binding for the activity_new_vip_sub layout. It holds fourteen views: a container, two
 * button layouts, a scroll view, a loading animation, three text views, four Space views, a plan
 * list and a right-to-left-aware pager. The static inflate methods always inflate with no parent,
 * so the resulting root is detached and must be placed by the caller, for example with
 * setContentView. A subclass supplies the views through the protected constructor, and callers
 * read the public fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.AppearLottieAnimationView;
import com.selnevex.chat.widget.animtebtn.BasicButtonLayout;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

public abstract class NewVipSubBinding extends ViewDataBinding {

    public final LinearLayout layoutContainer;

    public final BasicButtonLayout buttonLeft;

    public final TextView textTitle;

    public final ScrollView scrollContent;

    public final AppearLottieAnimationView animationLoading;

    public final BasicButtonLayout buttonRight;

    public final Space spaceTop;

    public final TextView textPrice;

    public final Space spaceMiddle;

    public final Space spaceBottom;

    public final Space spaceExtra;

    public final RecyclerView recyclerPlans;

    public final RtlViewPager pagerBanner;

    public final TextView textFooter;

    /**
     * Parameters arrive by position. There are four Space views, two button layouts and three
     * TextViews, so any same-typed pair passed out of order compiles but swaps which field holds
     * which view.
     */
    protected NewVipSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutContainer, BasicButtonLayout buttonLeft, TextView textTitle,
            ScrollView scrollContent, AppearLottieAnimationView animationLoading,
            BasicButtonLayout buttonRight, Space spaceTop, TextView textPrice, Space spaceMiddle,
            Space spaceBottom, Space spaceExtra, RecyclerView recyclerPlans,
            RtlViewPager pagerBanner, TextView textFooter) {
        // The base binding is set up first with the given local field count before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.buttonLeft = buttonLeft;
        this.textTitle = textTitle;
        this.scrollContent = scrollContent;
        this.animationLoading = animationLoading;
        this.buttonRight = buttonRight;
        this.spaceTop = spaceTop;
        this.textPrice = textPrice;
        this.spaceMiddle = spaceMiddle;
        this.spaceBottom = spaceBottom;
        this.spaceExtra = spaceExtra;
        this.recyclerPlans = recyclerPlans;
        this.pagerBanner = pagerBanner;
        this.textFooter = textFooter;
    }

    /**
     * There is no parent parameter; the default binding component is used.
     */
    public static NewVipSubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewVipSubBinding inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attachToParent is false, so the root gets no layout parameters
        // from a parent. The cast requires the binding created for this layout to be a subclass of
        // this class.
        return (NewVipSubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_vip_sub, null, false, component);
    }
}
