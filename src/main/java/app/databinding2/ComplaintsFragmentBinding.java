/*
 * Abstract binding that holds final references to the views of a complaints layout: a close icon,
 * an icon, a free-text field, seven radio buttons in one radio group, five text views and three
 * divider views. The static inflate methods inflate the fragment_complaints resource and cast the
 * result to this type, so the binding created for that layout must extend this class. Only a
 * subclass can call the protected constructor, which stores each view once. After that, callers
 * read the public fields directly.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class ComplaintsFragmentBinding extends ViewDataBinding {
    public final AppCompatImageView imageClose;

    public final EditText editDescription;

    public final ImageView imageIcon;

    public final RadioButton radioReason1;

    public final RadioButton radioReason2;

    public final RadioButton radioReason3;

    public final RadioButton radioReason4;

    public final RadioButton radioReason5;

    public final RadioButton radioReason6;

    public final RadioButton radioReason7;

    public final RadioGroup radioGroupReason;

    public final TextView textTitle;

    public final TextView textSubtitle;

    public final TextView textSubmit;

    public final TextView textCancel;

    public final TextView textHint;

    public final View viewDividerTop;

    public final View viewDividerMiddle;

    public final View viewDividerBottom;

    /**
     * Parameter order differs from field order. The three dividers come first, then the edit text,
     * the close icon and the icon, then the seven buttons from 1 to 7, the group, and the five
     * TextViews. Passing same-typed views out of order compiles but attaches them to the wrong
     * fields.
     */
    protected ComplaintsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View viewDividerTop, View viewDividerMiddle, View viewDividerBottom,
            EditText editDescription, AppCompatImageView imageClose, ImageView imageIcon,
            RadioButton radioReason1, RadioButton radioReason2, RadioButton radioReason3,
            RadioButton radioReason4, RadioButton radioReason5, RadioButton radioReason6,
            RadioButton radioReason7, RadioGroup radioGroupReason, TextView textTitle, TextView textSubtitle,
            TextView textSubmit, TextView textCancel, TextView textHint) {
        // The base binding is initialised before any view is stored; the local field count sets
        // how many observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewDividerTop = viewDividerTop;
        this.viewDividerMiddle = viewDividerMiddle;
        this.viewDividerBottom = viewDividerBottom;
        this.editDescription = editDescription;
        this.imageClose = imageClose;
        this.imageIcon = imageIcon;
        this.radioReason1 = radioReason1;
        this.radioReason2 = radioReason2;
        this.radioReason3 = radioReason3;
        this.radioReason4 = radioReason4;
        this.radioReason5 = radioReason5;
        this.radioReason6 = radioReason6;
        this.radioReason7 = radioReason7;
        this.radioGroupReason = radioGroupReason;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textSubmit = textSubmit;
        this.textCancel = textCancel;
        this.textHint = textHint;
    }

    /**
     * Uses the default binding component. When attachToRoot is true the new view is added to root;
     * otherwise root only supplies layout parameters, as with LayoutInflater.
     */
    public static ComplaintsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComplaintsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast succeeds only if the binding created for this layout is a subclass of this
        // type; otherwise it throws a ClassCastException.
        return (ComplaintsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_complaints, root, attachToRoot, component);
    }
}
