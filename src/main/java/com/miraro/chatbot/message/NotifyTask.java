package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.view.ActivityHolder;

/** After a local (diagnostic) message was added: refreshes the open chat screens and scrolls to it. */
public class NotifyTask implements Runnable {
    @Override
    public void run() {
        ChatMainActivity activity = ActivityHolder.getChatActivity();
        final OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
        if (activity != null) {
            activity.refreshUi();
        }
        if (fragment != null) {
            fragment.refreshUi();
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.scrollToBottom();
                    }
                });
            }
        }
    }
}
