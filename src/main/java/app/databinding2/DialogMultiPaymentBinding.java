/*
 * Exposes typed references to the views of the dialog_multi_payment layout; a subclass constructor
 * assigns them once, and they stay final afterwards. Callers get an instance through the static
 * inflate methods, which inflate the layout by its id and cast the resulting binding to this type.
 * The three-argument form supplies the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;

public abstract class DialogMultiPaymentBinding extends ViewDataBinding {
    /**
     * Every view field is final and annotated NonNull. The subclass must pass a view for each one,
     * in the constructor's parameter order.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView methodList;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ProgressBar submitBar;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * Parameter order is the contract with the subclass. Two RecyclerViews and two ProgressBars
     * share a type, so swapping methodList with itemList, or loadingBar with submitBar, would
     * still compile but bind the wrong views.
     */
    protected DialogMultiPaymentBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , RecyclerView methodList
        , ImageView leftImage
        , ImageView rightImage
        , ProgressBar loadingBar
        , ProgressBar submitBar
        , RecyclerView itemList
        , FrameLayout container
        , TextView titleText
        , TextView messageText
        , ViewSwitcher viewSwitcher
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.methodList = methodList;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.loadingBar = loadingBar;
        this.submitBar = submitBar;
        this.itemList = itemList;
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
        this.viewSwitcher = viewSwitcher;
    }

    @NonNull
    public static DialogMultiPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMultiPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root. When it is false, root
        // only supplies layout parameters.
        return (DialogMultiPaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_multi_payment, root, attachToRoot, bindingComponent);
    }
}
