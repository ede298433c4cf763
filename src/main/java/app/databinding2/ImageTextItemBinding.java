/*
 * Holds an item's left image, right image and title view as public final fields, each set once by
 * the protected constructor from the views passed to it.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleView;

    protected ImageTextItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftImage, ImageView rightImage, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleView = titleView;
    }
}
