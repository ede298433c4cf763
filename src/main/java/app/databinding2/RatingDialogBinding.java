/*
 * Holds the rating dialog views: a comment box, a guideline, five star images, close, submit and
 * cancel icons, and title, message and two button texts. inflate builds them from
 * R.layout.rating_dialog through ViewDataBinding.inflateInternal, with the short overload
 * supplying the default component. Fields are set only through the protected constructor, so the
 * subclass decides which view fills each one.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class RatingDialogBinding extends ViewDataBinding {

    public final EditText commentInput;
    public final Guideline guideline;
    /**
     * The stars are five named fields rather than an array, so code that loops over them must
     * build its own array from star1 through star5.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final ImageView closeIcon;
    public final ImageView submitIcon;
    public final ImageView cancelIcon;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView positiveButton;
    public final TextView negativeButton;

    /**
     * Fourteen views follow the three base arguments. Many share the ImageView or TextView type,
     * so a swapped argument compiles silently and binds the wrong view.
     */
    protected RatingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  EditText commentInput, Guideline guideline, ImageView star1, ImageView star2,
                                  ImageView star3, ImageView star4, ImageView star5, ImageView closeIcon,
                                  ImageView submitIcon, ImageView cancelIcon, TextView titleText,
                                  TextView messageText, TextView positiveButton, TextView negativeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentInput = commentInput;
        this.guideline = guideline;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.closeIcon = closeIcon;
        this.submitIcon = submitIcon;
        this.cancelIcon = cancelIcon;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // Mirrors the other inflate; attachToRoot true adds the new tree to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.rating_dialog, root, attachToRoot, obj);
    }
}
