/*
 * Holds the FrameLayout root of the message chat activity layout and inflates that layout into a
 * binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

public abstract class MessageChatBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;

    protected MessageChatBinding(Object bindingComponent, View root, int localFieldCount,
                                 FrameLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static MessageChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the root gets no layout parameters
        // from a container and the caller must attach it.
        return inflateInternal(inflater, R.layout.activity_message_chat, null, false, component);
    }

}
