/*
 * Shows a message's content as plain text at a fixed 14 sp size. findViews runs from the base
 * constructor to look up the text view, and bindContent runs on every getView call.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.widget.TextView;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtil;

public class MiddleMessageView extends BaseMessageView {
    private TextView textView;

    public MiddleMessageView(Activity activity, ChatMessage messageItem) {
        super(activity, messageItem, "aihelp_msg_middle");
    }

    @Override
    protected void bindContent() {
        textView.setText(message.getContent());
        textView.setTextSize(14);
    }

    @Override
    protected void findViews() {
        textView = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_msg_middle_text"));
    }
}
