package com.miraro.chatbot.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.evaluation.BaseMessageView;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.miraro.chatbot.view.evaluation.MiddleMessageView;
import com.miraro.chatbot.view.evaluation.RightMessageView;

import java.util.ArrayList;

/**
 * The chat list: lines the user sent (their user id is the session user's) on the right, the
 * evaluation card (template "evaluation"), and every other line (bot, operator, waiting,
 * diagnostics) in the middle layout.
 */
public class ChatMessageAdapter extends BaseAdapter {
    public static final String EVALUATION_TEMPLATE = "evaluation";

    private final Activity activity;
    private final ArrayList<ChatMessage> messages;

    public ChatMessageAdapter(Activity activity, ArrayList<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages == null ? new ArrayList<ChatMessage>() : messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage m = messages.get(position);
        if (EVALUATION_TEMPLATE.equals(m.getTemplate())) return 1;
        String self = com.miraro.chatbot.core.ElvaSession.getInstance().getSettings().getUserId();
        return self != null && !self.isEmpty() && self.equals(m.getUserId()) ? 0 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        BaseMessageView row;
        switch (getItemViewType(position)) {
            case 0:
                row = new RightMessageView(activity, message);
                break;
            case 1:
                row = new EvaluationView(activity, message);
                break;
            default:
                row = new MiddleMessageView(activity, message);
                break;
        }
        return row.getView();
    }
}
