/*
 * Holds a TabLayout and an RtlViewPager from view_message_sticker and provides static inflate
 * helpers that return a binding for that layout. The three-argument inflate supplies
 * DataBindingUtil's default component and delegates to the four-argument form, which calls
 * ViewDataBinding.inflateInternal; the concrete subclass then passes both views to the protected
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager;

public abstract class MessageStickerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  protected MessageStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, RtlViewPager viewPager) {
    // Both views are only stored here; linking tabLayout to viewPager is left to callers.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MessageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   */
  @NonNull
  @Deprecated
  public static MessageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageStickerBinding>inflateInternal(inflater, R.layout.view_message_sticker, root, attachToRoot, component);
  }
}
