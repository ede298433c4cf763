/*
 * Holds typed, final references to the input row's views: the text field, its action images, a
 * TranslateSwitchView, a hint and a divider. A subclass constructor sets them once. No inflate or
 * bind method is offered, so instances come only from a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.widget.TranslateSwitchView;

public abstract class TranslateInputBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final ImageView clearImage;
    @NonNull
    public final ImageView sendImage;
    @NonNull
    public final TranslateSwitchView translateSwitch;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View divider;

    /**
     * The two ImageView parameters are told apart only by position: the first becomes clearImage
     * and the second becomes sendImage.
     */
    protected TranslateInputBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , EditText inputText
        , ImageView clearImage
        , ImageView sendImage
        , TranslateSwitchView translateSwitch
        , TextView hintText
        , View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.inputText = inputText;
        this.clearImage = clearImage;
        this.sendImage = sendImage;
        this.translateSwitch = translateSwitch;
        this.hintText = hintText;
        this.divider = divider;
    }

}
