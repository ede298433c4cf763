package com.miraro.chatbot.view;

import android.view.View;

import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.PathUtils;

/** A tap on a chat picture shows it full screen in the chat's PhotoView. */
public class ImageClickListener implements View.OnClickListener {
    private final ChatMessage message;

    public ImageClickListener(ChatMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
        if (fragment == null || fragment.photoView == null) {
            return;
        }
        String local = PathUtils.resolveLocalPath(message.getContent());
        if (local.isEmpty()) {
            local = PathUtils.getFilePath(message.getLocalPath());
        }
        if (!local.isEmpty()) {
            fragment.photoView.reset();
            fragment.photoView.setImageBitmap(android.graphics.BitmapFactory.decodeFile(local));
            fragment.photoView.setVisibility(View.VISIBLE);
        }
    }
}
