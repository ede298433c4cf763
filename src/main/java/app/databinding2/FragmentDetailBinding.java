/*
 * Binds the fragment_detail layout through typed view fields, one nested binding for an included
 * layout, and static inflate helpers. Inflation runs from inflate(inflater, root, attachToRoot)
 * through the default binding component to ViewDataBinding.inflateInternal with
 * R.layout.fragment_detail, and the concrete subclass then calls the protected constructor with
 * the located views. The anchorItem field differs from the rest: it holds a whole
 * AnchorItemBaseBinding rather than a view, and the constructor registers it as a contained
 * binding of this one.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.selnevex.chat.R;
import com.selnevex.chat.module.detail.view.CollapsingToolbarLayoutEx;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayoutEx collapsingToolbar;

  /**
   * anchorItem is a child binding, not a view, so its views are reached through its own fields.
   */
  @NonNull
  public final AnchorItemBaseBinding anchorItem;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * commentList and relatedList are separate RecyclerViews, and each needs its own adapter and
   * layout manager before it shows items.
   */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final RecyclerView relatedList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameter order must match the views the subclass supplies; several parameters share a type,
   * such as the six TextViews or three ConstraintLayouts, so a swapped pair compiles but binds the
   * wrong view.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayoutEx collapsingToolbar,
      AnchorItemBaseBinding anchorItem, ConstraintLayout contentLayout, ImageView avatarImage,
      SimpleDraweeView coverImage, LinearLayout tagLayout, LinearLayout actionLayout,
      LinearLayout bottomLayout, RecyclerView commentList, RecyclerView relatedList,
      Toolbar toolbar, TextView titleText, TextView nameText, TextView timeText, TextView countText,
      TextView likeText, TextView shareText, ImageView moreIcon, ConstraintLayout headerLayout,
      ImageView backIcon, Space spacer, ConstraintLayout footerLayout, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.anchorItem = anchorItem;
    // Registering anchorItem right after it is assigned makes this binding its container, so
    // rebind requests raised by anchorItem are forwarded here and scheduled with this binding's
    // own. Without this call the child would rebind on its own schedule.
    setContainedBinding(this.anchorItem);
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.tagLayout = tagLayout;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.commentList = commentList;
    this.relatedList = relatedList;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
    this.likeText = likeText;
    this.shareText = shareText;
    this.moreIcon = moreIcon;
    this.headerLayout = headerLayout;
    this.backIcon = backIcon;
    this.spacer = spacer;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent(); root only supplies layout parameters unless
   * attachToRoot is true, in which case the inflated view is also added to it.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_detail and returns the result typed as
    // FragmentDetailBinding.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }
}
