/*
 * Tracks the state of user questions shown in both the chat activity and the operator fragment.
 * Each public method fetches the current activity and fragment from ActivityHolder and applies the
 * same step to the message list of each one that exists. A message matches when its text equals
 * the question exactly, and only the first handled match is changed. startTimeout arms the
 * message's TimeoutTask for two minutes, and when the task fires it calls markAnswered, which sets
 * status 2. cancelTimeout instead stops the timer, drops the task and sets status 3. A blank
 * question or an empty list makes each step do nothing.
 */
package com.miraro.chatbot.timer;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;

/**
 *         <p/>
 *         <b>Relevant Time handle</b>
 */
public class MessageTimers {

    /***************start------Relevant to remind the questions******************************************************/
    public static void startTimeout(String question) {
        // Either holder may be null, so each view is handled on its own.
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (chatMainActivity != null) {
            startTimeout(chatMainActivity, question);
        }
        if (operatorChatFragment != null) {
            startTimeout(operatorChatFragment, question);
        }
    }

    /**
     * Fragment version. A message needs both a task and a live Timer; a task whose timer was
     * cancelled has a null timer and is passed over.
     */
    private static void startTimeout(OperatorChatFragment operatorChatFragment, String question) {
        ArrayList<ChatMessage> messages;
        messages = operatorChatFragment.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            // Only the first message whose text equals the question and whose task can still be
            // scheduled is affected. Later duplicates are left alone.
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)
                    && chatMessage.getTimeoutTask() != null && chatMessage.getTimeoutTask().getTimer() != null) {
                try {
                    // The delay is 120000 ms, which is two minutes. The break ends the search
                    // after the first successful schedule.
                    chatMessage.getTimeoutTask().getTimer().schedule(chatMessage.getTimeoutTask(), 120000);
                    break;
                } catch (IllegalStateException e) {
                    // This task was already scheduled or cancelled; look at the next match.
                }
            }
        }
    }

    private static void startTimeout(ChatMainActivity chatMainActivity, String question) {
        ArrayList<ChatMessage> messages;
        messages = chatMainActivity.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)
                    && chatMessage.getTimeoutTask() != null && chatMessage.getTimeoutTask().getTimer() != null) {
                try {
                    // 1 * 60 * 2 * 1000 is 120000 ms, the same two minutes used for the fragment.
                    chatMessage.getTimeoutTask().getTimer().schedule(chatMessage.getTimeoutTask(), 1 * 60 * 2 * 1000);
                    break;
                } catch (IllegalStateException e) {
                    // This task was already scheduled or cancelled; look at the next match.
                }
            }
        }
    }


    /**
     * Called to stop the reminder for a question, so the TimeoutTask never fires for it.
     */
    public static void cancelTimeout(String question) {
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (chatMainActivity != null) {
            cancelTimeout(chatMainActivity, question);
        }
        if (operatorChatFragment != null) {
            cancelTimeout(operatorChatFragment, question);
        }
    }

    private static void cancelTimeout(OperatorChatFragment operatorChatFragment, String question) {
        ArrayList<ChatMessage> messages;
        messages = operatorChatFragment.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            // Unlike startTimeout, this matches even when the message has no task. That message
            // still gets status 3.
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)) {
                if (chatMessage.getTimeoutTask() != null) {
                    // cancelTimer cancels the whole Timer as well as the task, so no later run can
                    // happen.
                    chatMessage.getTimeoutTask().cancelTimer();
                }
                // With the task removed, a later startTimeout finds no task on this message and
                // skips it.
                chatMessage.setTimeoutTask(null);
                chatMessage.setStatus(3);
                break;
            }
        }
        // The list was changed in place. It is still passed back through setMessages, even when
        // nothing matched.
        operatorChatFragment.setMessages(messages);
    }

    private static void cancelTimeout(ChatMainActivity chatMainActivity, String question) {
        ArrayList<ChatMessage> messages;
        messages = chatMainActivity.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)) {
                if (chatMessage.getTimeoutTask() != null) {
                    chatMessage.getTimeoutTask().cancelTimer();
                }
                chatMessage.setTimeoutTask(null);
                chatMessage.setStatus(3);
                break;
            }
        }
        chatMainActivity.setMessages(messages);
    }


    /**
     * Sets status 2 on the first matching message and leaves its timer alone. TimeoutTask.run
     * calls this once the two-minute delay has passed.
     */
    public static void markAnswered(String question) {
        ChatMainActivity chatMainActivity = ActivityHolder.getChatActivity();
        OperatorChatFragment operatorChatFragment = ActivityHolder.getFragment();
        if (chatMainActivity != null) {
            markAnswered(chatMainActivity, question);
        }
        if (operatorChatFragment != null) {
            markAnswered(operatorChatFragment, question);
        }
    }

    private static void markAnswered(OperatorChatFragment operatorChatFragment, String question) {
        ArrayList<ChatMessage> messages;
        messages = operatorChatFragment.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)) {
                // Only the first message with this text changes. Later messages with the same text
                // keep their status.
                chatMessage.setStatus(2);
                break;
            }
        }
        operatorChatFragment.setMessages(messages);
    }

    private static void markAnswered(ChatMainActivity chatMainActivity, String question) {
        ArrayList<ChatMessage> messages;
        messages = chatMainActivity.getMessages();
        if (messages == null || messages.size() <= 0 || StringUtils.isBlank(question)) {
            return;
        }
        for (int i = 0, len = messages.size(); i < len; i++) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage != null && !StringUtils.isBlank(chatMessage.getText()) && chatMessage.getText().equals(question)) {
                chatMessage.setStatus(2);
                break;
            }
        }
        chatMainActivity.setMessages(messages);
    }
    /***************end------Relevant to remind the questions******************************************************/


}
