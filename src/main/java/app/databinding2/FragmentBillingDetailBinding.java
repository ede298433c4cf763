/*
 * Declares a billing detail screen binding that holds a spacer, a tab strip, an included toolbar
 * binding and a view pager, and inflates it from the fragment_billing_detail layout. Both inflate
 * overloads end in inflateInternal; the three-argument one supplies the default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.customtab.SlidingTabLayout;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

public abstract class FragmentBillingDetailBinding extends ViewDataBinding {
    @NonNull
    public final Space spacer;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ToolbarBinding3 includedBinding;
    @NonNull
    public final RtlViewPager viewPager;
    protected FragmentBillingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Space spacer,
        SlidingTabLayout tabLayout, ToolbarBinding3 includedBinding, RtlViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.tabLayout = tabLayout;
        this.includedBinding = includedBinding;
        // Registers the included binding with this one as its container. It reads the field, so it
        // must come after the assignment above.
        setContainedBinding(this.includedBinding);
        this.viewPager = viewPager;
    }
    @NonNull
    public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root the new tree is not attached; otherwise attachToRoot decides, as with
        // LayoutInflater, whether it is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBillingDetailBinding>inflateInternal(inflater, R.layout.fragment_billing_detail, root, attachToRoot, component);
    }
}
