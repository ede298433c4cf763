/*
 * Binds the video message input layout: a container, translate switch, text input, emoji and send
 * buttons, a translation tip and a touch view, all passed to the TranslateInputBinding superclass.
 * There are no variables or observable fields, so the dirty flags only record a requested rebind
 * and executeBindings just clears them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.TranslateSwitchView;

public class VideoMessageInputBinding extends TranslateInputBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_touch, 1);
    sViewsWithIds.put(R.id.cl_container, 2);
    sViewsWithIds.put(R.id.translate_switch, 3);
    sViewsWithIds.put(R.id.et_input, 4);
    sViewsWithIds.put(R.id.iv_small_emoji, 5);
    sViewsWithIds.put(R.id.ib_send, 6);
    sViewsWithIds.put(R.id.tv_translation_tip, 7);
  }
  // views
  private final ConstraintLayout clRoot;

  private long mDirtyFlags = -1L;
  public VideoMessageInputBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // 8 slots: the root at 0 and the seven views listed in sViewsWithIds at 1 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private VideoMessageInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (EditText) bindings[4]
        , (ImageView) bindings[6]
        , (ImageView) bindings[5]
        , (TranslateSwitchView) bindings[3]
        , (TextView) bindings[7]
        , (View) bindings[1]
        );
    this.clRoot = (ConstraintLayout) bindings[0];
    // Unlike the other bindings here, the root's tag is set to this layout name string rather than
    // cleared to null.
    this.clRoot.setTag("layout/video_message_input_0");
    // Then attaches this binding to the root view so it can be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set, including the initial -1 before invalidateAll runs.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
