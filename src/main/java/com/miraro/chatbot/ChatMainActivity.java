package com.miraro.chatbot;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.ActivityHolder;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * The full-screen bot chat: the chat fragment alone (no FAQ tabs). Its chat API is the
 * fragment's, so the module's classes can update either screen the same way.
 */
public class ChatMainActivity extends OPActivity {
    /** Set when the list should be rebuilt on the next resume. */
    public boolean needRefresh;
    /** The chat's message list (the fragment's). */
    public ListView listView;

    private OperatorChatFragment chat() {
        Fragment f = getSupportFragmentManager().findFragmentById(container.getId());
        if (f instanceof OperatorChatFragment) {
            OperatorChatFragment chat = (OperatorChatFragment) f;
            listView = chat.messageList;
            return chat;
        }
        return null;
    }

    /**
     * The chat fragment for the module's calls to this activity, unless it is the module's current
     * chat fragment: the module makes each of those calls to that fragment too, so it gets them once.
     */
    private OperatorChatFragment forward() {
        OperatorChatFragment c = chat();
        return c != null && c == ActivityHolder.getFragment() ? null : c;
    }

    @Override
    protected Fragment createFragment() {
        return new OperatorChatFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OperatorChatFragment c = chat();
        if (c != null && needRefresh) {
            needRefresh = false;
            c.refreshPanel();
        }
    }

    /** The chat alone shows its panel once the fragment has resumed (on the tabs, the help tab shows it). */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        OperatorChatFragment c = chat();
        if (c != null) c.updateVisibility(true);
    }

    public void scrollToBottom() { OperatorChatFragment c = forward(); if (c != null) c.scrollToBottom(); }
    public void refreshMessages() { OperatorChatFragment c = forward(); if (c != null) c.refreshMessages(); }
    public void refreshUi() { OperatorChatFragment c = forward(); if (c != null) c.refreshUi(); }
    public void refresh() { OperatorChatFragment c = forward(); if (c != null) c.refresh(); }
    public void showLoading() { OperatorChatFragment c = forward(); if (c != null) c.showLoading(); }
    public void showMessage(Map<String, String> info, ArrayList<ChatMessage> tags) { OperatorChatFragment c = forward(); if (c != null) c.showMessage(info, tags); }
    public void appendMessage(Map<String, String> info) { OperatorChatFragment c = forward(); if (c != null) c.appendMessage(info); }
    public void appendOperatorMessages(Map<String, String> info, ArrayList<ChatMessage> tags) { OperatorChatFragment c = forward(); if (c != null) c.appendOperatorMessages(info, tags); }
    public void appendNicknameMessage(Map<String, String> info) { OperatorChatFragment c = forward(); if (c != null) c.appendNicknameMessage(info); }
    public void sendBotMessage(int type, Map<String, String> info) { OperatorChatFragment c = forward(); if (c != null) c.sendBotMessage(type, info); }
    public void queueMessage(Map<String, String> info) { OperatorChatFragment c = forward(); if (c != null) c.queueMessage(info); }
    public void addMessage(String userId, String msg, String timeStamp, int type) { OperatorChatFragment c = forward(); if (c != null) c.addMessage(userId, msg, timeStamp, type); }
    public void handleActionReply(String ids, String names) { OperatorChatFragment c = forward(); if (c != null) c.setUserIdsAndNames(ids, names); }
    public void showFeedback(String owner, String thread) { OperatorChatFragment c = forward(); if (c != null) c.updateMessageStatus(owner, thread); }
    public void submitFeedback(String ticketId, String timeStamp, int isLike, String reason) { OperatorChatFragment c = forward(); if (c != null) c.submitFeedback(ticketId, timeStamp, isLike, reason); }
    public void setWithdrawKey(String key) { OperatorChatFragment c = forward(); if (c != null) c.setWithdrawKey(key); }
    public void setState(int state) { OperatorChatFragment c = forward(); if (c != null) c.setState(state); }
    public void setInputVisible(boolean visible) { OperatorChatFragment c = forward(); if (c != null) c.setInputVisible(visible); }
    public void submitEvaluation(int score, JSONArray items, String content) { OperatorChatFragment c = forward(); if (c != null) c.submitEvaluation(score, items, content); }
    public void setMessages(ArrayList<ChatMessage> list) { OperatorChatFragment c = forward(); if (c != null) c.setMessages(list); }

    public boolean isOperatorMode() { OperatorChatFragment c = chat(); return c != null && c.isOperatorMode(); }
    public int getShowType() { OperatorChatFragment c = chat(); return c != null ? c.getShowType() : 0; }
    public ArrayList<ChatMessage> getMessages() { OperatorChatFragment c = chat(); return c != null ? c.getMessages() : new ArrayList<ChatMessage>(); }
}
