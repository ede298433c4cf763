/*
 * Binds a VIP price card layout to the views declared by VipSubItemBinding, with the CardView root
 * in slot 0, exposed as cardView. The public constructor maps the root plus eight views with ids
 * into a nine-slot array and passes the cast views to the superclass. invalidateAll sets one dirty
 * bit and executeBindings only clears it, because nothing is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public class VipPriceBinding extends VipSubItemBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The values are array slots for mapBindings. The superclass constructor receives them in a
    // different order from this list; for example, fr_container from slot 2 comes first.
    viewsWithIds.put(R.id.n_months, 1);
    viewsWithIds.put(R.id.fr_container, 2);
    viewsWithIds.put(R.id.total_price, 3);
    viewsWithIds.put(R.id.n_discount, 4);
    viewsWithIds.put(R.id.vip_trial_ll, 5);
    viewsWithIds.put(R.id.vip_trial_days, 6);
    viewsWithIds.put(R.id.tv_free, 7);
    viewsWithIds.put(R.id.new_price, 8);
  }

  public VipPriceBinding(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private VipPriceBinding(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (android.widget.FrameLayout) bindings[2],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[8],
        (androidx.cardview.widget.CardView) bindings[0],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[6],
        (android.widget.LinearLayout) bindings[5]);
    // cardView is the superclass field filled from slot 0, so clearing its tag acts on the root
    // view.
    this.cardView.setTag(null);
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
    // Returns false because no observable field is registered, so no change ever triggers a
    // rebind.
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
