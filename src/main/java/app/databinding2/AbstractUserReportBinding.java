/*
 * Exposes the nine views of item_chat_header and the factories for its binding. The views include
 * back and report icons, an icon, a name, and an online indicator made of a rounded image, a text
 * view and a LinearLayout. All inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.item_chat_header, and all bind overloads reach ViewDataBinding.bind with that id. The
 * returned object is the generated subclass for that layout, seen as this class. Overloads that
 * take no component use DataBindingUtil.getDefaultComponent(), read at each call.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnevex.chat.R;

/**
 * Base binding for the item_chat_header layout. Subclasses pass its views in constructor order.
 */
public abstract class AbstractUserReportBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final RoundedImageView ivAnchorOnline;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final LinearLayout llAnchorOnline;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final AppCompatImageView report;

    @NonNull
    public final TextView tvAnchorOnline;

    @NonNull
    public final TextView tvName;

    /**
     * Two AppCompatImageViews, two LinearLayouts and two TextViews are each interchangeable by
     * type. Only the argument order keeps back, report and the others in the right fields.
     */
    protected AbstractUserReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView back
        , ConstraintLayout clContainer
        , RoundedImageView ivAnchorOnline
        , SimpleDraweeView ivIcon
        , LinearLayout llAnchorOnline
        , LinearLayout llContent
        , AppCompatImageView report
        , TextView tvAnchorOnline
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.clContainer = clContainer;
        this.ivAnchorOnline = ivAnchorOnline;
        this.ivIcon = ivIcon;
        this.llAnchorOnline = llAnchorOnline;
        this.llContent = llContent;
        this.report = report;
        this.tvAnchorOnline = tvAnchorOnline;
        this.tvName = tvName;
    }

    @NonNull
    public static AbstractUserReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot as given; only the component is filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractUserReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_header, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractUserReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractUserReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the header's own layout_ attributes are not applied and the view stays
        // detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_header, null, false, component);
    }

    public static AbstractUserReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserReportBinding bind(@NonNull View view, @Nullable Object component) {
        return (AbstractUserReportBinding) bind(component, view, R.layout.item_chat_header);
    }
}
