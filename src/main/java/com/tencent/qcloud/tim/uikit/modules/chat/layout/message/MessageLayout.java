package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * The chat screen's message list, oldest first, each message drawn by its row holder (through
 * MessageListAdapter).
 */
public class MessageLayout extends MessageLayoutUI {

    /**
     * Row events: onItemClick is a message's action tapped (a gift request's button),
     * onMessageLongClick a long press on a message, onUserIconClick a tap on the sender's avatar.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final MessageListAdapter adapter = new MessageListAdapter();

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager.setStackFromEnd(true);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /** Messages in the order shown, oldest first. */
    public List<MessageInfo> getMessages() {
        return adapter.getMessages();
    }

    public void setMessages(List<MessageInfo> list) {
        adapter.setMessages(list);
        scrollToEnd();
    }

    public void addMessage(MessageInfo info) {
        adapter.addMessage(info);
        scrollToEnd();
    }

    private void scrollToEnd() {
        scrollToPosition(adapter.getItemCount() - 1);
    }
}
