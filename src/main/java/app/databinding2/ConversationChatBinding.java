/*
 * Binds the conversation chat fragment layout and exposes its single ChatLayout view. A subclass
 * passes the ChatLayout found in the inflated tree to the protected constructor, and callers get
 * an instance through inflate.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public abstract class ConversationChatBinding extends ViewDataBinding {
    public final ChatLayout chatLayout;
    protected ConversationChatBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ChatLayout chatLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatLayout = chatLayout;
    }
    /**
     * Uses DataBindingUtil's default component, so callers who never set one get the app-wide
     * default.
     */
    public static ConversationChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConversationChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_conversation_chat, root, attachToRoot, component);
    }
}
