/*
 * Holds final references to the views of a tabbed pager screen: the left, right and tab
 * containers, the title and tip texts, the content layout, a TabLayout and an RtlViewPager. All
 * eight are set once by the constructor. No inflate or bind helper is declared here, so instances
 * come only from a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final FrameLayout leftContainer;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final FrameLayout tabContainer;

  public final FrameLayout rightContainer;

  public final TabLayout tabLayout;

  public final TextView tipText;

  public final RtlViewPager viewPager;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout leftContainer, TextView titleText, LinearLayout contentLayout,
      FrameLayout tabContainer, FrameLayout rightContainer, TabLayout tabLayout,
      TextView tipText, RtlViewPager viewPager) {
    // The base constructor runs first, so these fields are unset until it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftContainer = leftContainer;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.tabContainer = tabContainer;
    this.rightContainer = rightContainer;
    this.tabLayout = tabLayout;
    this.tipText = tipText;
    this.viewPager = viewPager;
  }
}
