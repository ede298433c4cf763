/*
 * Exposes the background image and the HackViewPager of the fragment_video_photo layout as final
 * fields set by a subclass's constructor. Inflation goes through the static inflate pair. The
 * short form supplies DataBindingUtil's default component, and the long form passes the layout id
 * to inflateInternal.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.HackViewPager;

public abstract class FragmentVideoPhotoBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final HackViewPager viewPager;

  protected FragmentVideoPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, HackViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.viewPager = viewPager;
  }

  public static FragmentVideoPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the inflated view is added to root
    // right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentVideoPhotoBinding>inflateInternal(inflater, R.layout.fragment_video_photo, root, attachToRoot, component);
  }
}
