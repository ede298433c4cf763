/*
 * Holds the discovery screen's container FrameLayout, a Space and the tab layout, and inflates
 * fragment_discovery into a binding of this type. The three-argument inflate fills in
 * DataBindingUtil's default component and forwards to the deprecated four-argument form, which
 * casts what ViewDataBinding.inflateInternal returns.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.module.discover.tab.HomeTabLayout;

public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final HomeTabLayout tabLayout;

  protected FragmentDiscoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, Space spacer, HomeTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.spacer = spacer;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once. Passing false leaves root
    // only to supply layout parameters.
    return ((FragmentDiscoveryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discovery, root, attachToRoot, component));
  }
}
