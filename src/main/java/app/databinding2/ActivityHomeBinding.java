/*
 * Holds the home screen's countdown view, bottom bar and ViewPager2 as public final fields, and
 * inflates the activity_home layout into a binding of this type. The three-argument inflate fills
 * in DataBindingUtil's default component and forwards to the four-argument form, which casts what
 * ViewDataBinding.inflateInternal returns.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selnevex.chat.R;
import com.selnevex.chat.module.home.BottomBar;
import com.selnevex.chat.widget.CountDownView;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final CountDownView countDown;

  @NonNull
  public final BottomBar homeBottomBar;

  @NonNull
  public final ViewPager2 homeVp;

  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownView countDown, BottomBar homeBottomBar, ViewPager2 homeVp) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch. The views are
    // stored exactly as given, so the @NonNull on each field depends on the caller.
    super(_bindingComponent, _root, _localFieldCount);
    this.countDown = countDown;
    this.homeBottomBar = homeBottomBar;
    this.homeVp = homeVp;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if activity_home resolves to a binding outside this type.
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ((ActivityHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component));
  }
}
