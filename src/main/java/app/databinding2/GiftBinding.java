/*
 * Holds the CircleIndicator and RtlViewPager of the fragment_gift layout, which a subclass
 * constructor sets once. The static inflate methods create that layout by id and cast the
 * resulting binding to this type.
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
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class GiftBinding extends ViewDataBinding {
    @NonNull
    public final CircleIndicator pageIndicator;
    @NonNull
    public final RtlViewPager viewPager;

    protected GiftBinding(Object bindingComponent, View root, int localFieldCount
        , CircleIndicator pageIndicator
        , RtlViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public static GiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast to GiftBinding relies on R.layout.fragment_gift being the layout this class
        // belongs to.
        return (GiftBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gift, root, attachToRoot, bindingComponent);
    }

}
