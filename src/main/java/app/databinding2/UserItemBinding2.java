/*
 * Binds a user list row layout to the view fields declared by VideoHistoryItemBinding. The public
 * constructor uses mapBindings to collect the root and six views with ids into an array, and the
 * private constructor casts each slot into the superclass constructor. No variables or observable
 * fields are bound, so a rebind only clears the single dirty bit that invalidateAll sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public  class UserItemBinding2 extends VideoHistoryItemBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Each value is the slot in the bindings array where mapBindings stores that view, and slot 0
    // is reserved for the root.
    viewsWithIds.put(R.id.riv, 1);
    viewsWithIds.put(R.id.online_status, 2);
    viewsWithIds.put(R.id.user_name, 3);
    viewsWithIds.put(R.id.video_state, 4);
    viewsWithIds.put(R.id.last_time, 5);
    viewsWithIds.put(R.id.iv_vip, 6);
  }

  public UserItemBinding2(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private UserItemBinding2(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.ImageView) bindings[6],
        (android.widget.TextView) bindings[5],
        (com.makeramen.roundedimageview.RoundedImageView) bindings[2],
        (com.facebook.drawee.view.SimpleDraweeView) bindings[1],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag used. Any nonzero value makes hasPendingBindings report pending
      // work until executeBindings runs.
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
    // Returns true for every id and stores nothing.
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
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
