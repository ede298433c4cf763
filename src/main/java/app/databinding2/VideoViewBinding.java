/*
 * Binds a video layout with a RelativeLayout root to the views declared by AnchorVideoBinding.
 * mapBindings gathers the root and five views with ids into a six-slot array. Slots 1 to 5 go to
 * the superclass constructor, and slot 0 is kept here as rootLayout. A binding pass only toggles
 * one dirty bit, because there are no variables or observed fields.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class VideoViewBinding extends AnchorVideoBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The values are bindings-array slots. The superclass receives them in a different order from
    // this list; for example, hud_view in slot 5 is passed first, as a TableLayout.
    viewsWithIds.put(R.id.video_view, 1);
    viewsWithIds.put(R.id.iv_mask, 2);
    viewsWithIds.put(R.id.layer, 3);
    viewsWithIds.put(R.id.progress_bar, 4);
    viewsWithIds.put(R.id.hud_view, 5);
  }

  // views
  @NonNull private final RelativeLayout rootLayout;

  public VideoViewBinding(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private VideoViewBinding(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (TableLayout) bindings[5],
        (android.widget.ImageView) bindings[2],
        (android.widget.FrameLayout) bindings[3],
        (android.widget.ProgressBar) bindings[4],
        (com.selnevex.chat.widget.player.ExoVideoView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // The root is cast to RelativeLayout, so the layout's root must be one, or this throws
    // ClassCastException.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears the flag without touching any view, so a scheduled rebind has no visible effect.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
