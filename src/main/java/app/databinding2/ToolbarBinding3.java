/*
 * Base binding that exposes one Toolbar view, set once by the protected constructor that a
 * subclass calls; it offers no inflate or bind method.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.widget.Toolbar;

public abstract class ToolbarBinding3 extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    protected ToolbarBinding3(Object bindingComponent, View root, int localFieldCount,
                              Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

}
