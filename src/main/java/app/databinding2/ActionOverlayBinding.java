/*
 * Holds the views of an overlay layout as public final fields, each set once by the protected
 * constructor, so callers reach the container, both icons, the label and the two spacers without
 * searching the view tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionOverlayBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView label;
    public final Space topSpace;
    public final Space bottomSpace;

    /**
     * Argument order differs from field order, and leftIcon/rightIcon and topSpace/bottomSpace
     * share types, so a swapped argument still compiles but puts a view in the wrong field.
     */
    protected ActionOverlayBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon, FrameLayout container, Space topSpace, TextView label, Space bottomSpace) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.topSpace = topSpace;
        this.label = label;
        this.bottomSpace = bottomSpace;
    }
}
