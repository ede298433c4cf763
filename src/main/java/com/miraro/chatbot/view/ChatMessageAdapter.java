package com.miraro.chatbot.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraro.chatbot.command.request.LikeCommand;
import com.miraro.chatbot.core.DeepLinkRouter;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.evaluation.BaseMessageView;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.miraro.chatbot.view.evaluation.MiddleMessageView;
import com.miraro.chatbot.view.evaluation.RightMessageView;

import java.util.ArrayList;

/**
 * The chat list: lines the user sent (type 0) on the right, the
 * evaluation card (template "evaluation"), and every other line (bot, operator, waiting,
 * diagnostics) in the middle layout; a FAQ answer can be liked or disliked.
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
        return m.getType() == 0 ? 0 : 2;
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
        View view = row.getView();
        return message.getType() == 1 && message.getCommentStatus() > 0 ? withLike(view, message) : view;
    }

    /**
     * A FAQ answer (comment status 1) gets the like / dislike buttons (LikeCommand); once rated (2
     * liked, 3 disliked) a thank-you line instead.
     */
    private View withLike(View answer, final ChatMessage message) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(answer);
        if (message.getCommentStatus() == 1) {
            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(likeButton(message, "1", "aihelp_like_yes"));
            buttons.addView(likeButton(message, "2", "aihelp_like_no"));
            box.addView(buttons);
        } else {
            TextView done = new TextView(activity);
            done.setText(ResourceUtil.getResourceId(activity, "string", "aihelp_like_thanks"));
            done.setPadding(24, 0, 24, 12);
            box.addView(done);
        }
        return box;
    }

    private Button likeButton(final ChatMessage message, final String isLike, String text) {
        Button button = new Button(activity);
        button.setText(ResourceUtil.getResourceId(activity, "string", text));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.getInstance().startWorker(new LikeCommand(isLike, message.getTimeStamp()));
            }
        });
        return button;
    }
}
