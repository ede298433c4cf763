/*
 * Gives typed access to the views of the fragment_end_call_confirm layout. These are a background
 * image, an avatar image, a close button, a loading animation, a user id, and paired title/value
 * text views for duration, call cost, gift cost and balance. A concrete subclass resolves the
 * views and hands them to the protected constructor in parameter order, which stores each in a
 * final field. The static inflate methods create the layout and its binding together, while bind
 * wraps a view that was already inflated from that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Base binding for the fragment_end_call_confirm layout. Subclasses pass its views in constructor order.
 */
public abstract class CallSummaryBindingBase extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView bg;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final AppCompatTextView tvBalance;

    @NonNull
    public final TextView tvBalanceTitle;

    @NonNull
    public final AppCompatTextView tvCallCost;

    @NonNull
    public final TextView tvCallCostTitle;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvDurationTitle;

    @NonNull
    public final AppCompatTextView tvGiftCost;

    @NonNull
    public final TextView tvGiftCostTitle;

    @NonNull
    public final TextView tvUserId;

    /**
     * Arguments are matched by position, not by id, so a subclass that passes two TextViews in
     * swapped order still compiles but puts text in the wrong place. The ViewDataBinding
     * constructor receives the component, the root view and the count of observed fields.
     */
    protected CallSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView bg
        , Button btnClose
        , LottieAnimationView loadingView
        , SimpleDraweeView ivAvatar
        , AppCompatTextView tvBalance
        , TextView tvBalanceTitle
        , AppCompatTextView tvCallCost
        , TextView tvCallCostTitle
        , TextView tvDuration
        , TextView tvDurationTitle
        , AppCompatTextView tvGiftCost
        , TextView tvGiftCostTitle
        , TextView tvUserId
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.btnClose = btnClose;
        this.loadingView = loadingView;
        this.ivAvatar = ivAvatar;
        this.tvBalance = tvBalance;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvCallCost = tvCallCost;
        this.tvCallCostTitle = tvCallCostTitle;
        this.tvDuration = tvDuration;
        this.tvDurationTitle = tvDurationTitle;
        this.tvGiftCost = tvGiftCost;
        this.tvGiftCostTitle = tvGiftCostTitle;
        this.tvUserId = tvUserId;
    }

    /**
     * Supplies the default binding component held by DataBindingUtil, so callers need not pass
     * one, and delegates to the four-argument form.
     */
    @NonNull
    public static CallSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_end_call_confirm, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout's root gets no layout params from a container and is not
     * attached; the caller adds getRoot() to its container itself.
     */
    @NonNull
    public static CallSummaryBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_end_call_confirm, null, false, component);
    }

    /**
     * Wraps a view that already holds the fragment_end_call_confirm hierarchy. The cast in the
     * two-argument form means the layout must resolve to a subclass of this type.
     */
    public static CallSummaryBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallSummaryBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (CallSummaryBindingBase) bind(component, view, R.layout.fragment_end_call_confirm);
    }
}
