/*
 * Builds the binding for a layout of twelve views. mapBindings fills a twelve-slot array: slot 0
 * is the root and slots 1 to 11 come from the ids listed in sViewsWithIds. The private constructor
 * casts slots 1 to 11, in the superclass's parameter order, to custom widgets, a Lottie animation
 * view, cards, layouts and text views, and keeps the root itself. No variables are bound, so
 * mDirtyFlags is only a pending flag: invalidateAll and the constructor raise it, and
 * executeBindings lowers it without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Binding of the layout_face_cover layout.
 */
public class LoadingDialogBindingImpl extends AnimatedVipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids mapped to slots 1 to 11. Adding a view means a new slot number here, a larger
     * count in the mapBindings call and a new cast in the same position.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_circle_scale, 1);
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.image_gradient_ring, 3);
        sViewsWithIds.put(R.id.image_badge, 4);
        sViewsWithIds.put(R.id.layout_content, 5);
        sViewsWithIds.put(R.id.animation_lottie, 6);
        sViewsWithIds.put(R.id.layout_info, 7);
        sViewsWithIds.put(R.id.text_name, 8);
        sViewsWithIds.put(R.id.text_coins, 9);
        sViewsWithIds.put(R.id.text_desc, 10);
        sViewsWithIds.put(R.id.layout_card, 11);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 12 is the array size: eleven mapped ids plus the root. A smaller count would
        // leave some slots out of the array, and the casts below would read past its end.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.selnevex.chat.widget.CircleScaleView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.selnevex.chat.widget.GradientAnimImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag after mapping removes the marker mapBindings used to find it.
        // setRootTag then stores this binding on the root, so DataBindingUtil.getBinding can
        // return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and asks the library to schedule executeBindings, so a new binding
        // starts with one pending pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and reports it as set. The value is ignored because the layout
        // declares no variables.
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
