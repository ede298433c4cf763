/*
 * Abstract base for the fragment_messages binding. It exposes three final views: a divider, a
 * sliding tab layout and a messages view pager. A subclass must pass them in that order. Every
 * inflate overload uses R.layout.fragment_messages through ViewDataBinding.inflateInternal, and
 * every bind overload checks an existing view against the same layout. Overloads without a
 * component argument substitute DataBindingUtil.getDefaultComponent.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.module.message.MessagesViewPager;
import com.selnevex.chat.widget.customtab.SlidingTabLayout;

/**
 * Base binding for the fragment_messages layout. Subclasses pass its views in constructor order.
 */
public abstract class MessageTabsBase extends ViewDataBinding {
    @NonNull
    public final View headDivider;

    @NonNull
    public final SlidingTabLayout headview;

    @NonNull
    public final MessagesViewPager messageVp;

    /**
     * The constructor only stores what the subclass found. The references are final, so they keep
     * pointing at the views of this one inflation.
     */
    protected MessageTabsBase(Object _bindingComponent, View _root, int _localFieldCount
        , View headDivider
        , SlidingTabLayout headview
        , MessagesViewPager messageVp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headDivider = headDivider;
        this.headview = headview;
        this.messageVp = messageVp;
    }

    @NonNull
    public static MessageTabsBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form supplies the default component and forwards to the deprecated
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageTabsBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messages, root, attachToRoot, component);
    }

    @NonNull
    public static MessageTabsBase inflate(@NonNull LayoutInflater inflater) {
        // Used when the view is created without a container: it forwards with the default
        // component, and the next overload inflates with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageTabsBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messages, null, false, component);
    }

    public static MessageTabsBase bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageTabsBase bind(@NonNull View view, @Nullable Object component) {
        // Calls the library's static bind, which binds the given view as fragment_messages, and
        // casts the result to this base type.
        return (MessageTabsBase) bind(component, view, R.layout.fragment_messages);
    }
}
