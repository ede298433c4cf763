// Stand-in for Tencent TUIKit's MessageLayout (the chat screen's message list); the real kit is not served. OnItemClickListener keeps the obfuscated names the app overrides: ଭຣ is onMessageClick (a custom message's content tapped), ഗຣ onMessageLongClick, හଢຣ onUserIconClick.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void ଭຣ(View view, int position, MessageInfo messageInfo);

        void ഗຣ(View view, int position, MessageInfo messageInfo);

        void හଢຣ(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int rightFontColor = Color.BLACK;
    private int leftFontColor = Color.BLACK;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Text colour of the logged-in user's messages. */
    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
        getAdapter().notifyDataSetChanged();
    }

    /** Text colour of the other user's messages. */
    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
        getAdapter().notifyDataSetChanged();
    }

    /** Messages in the order shown, oldest first. */
    public List<MessageInfo> getMessages() {
        return new ArrayList<>(messages);
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) scrollToPosition(messages.size() - 1);
    }

    private class MessageAdapter extends Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /** A row: the sender's icon, then the content; the logged-in user's rows are right-aligned. */
    private class MessageHolder extends ViewHolder {
        final LinearLayout row;
        final ImageView icon;
        final TextView content;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            icon = new ImageView(context);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            content = new TextView(context);
            row.addView(icon);
            row.addView(content);
        }

        void bind(MessageInfo info) {
            row.setGravity(info.ಮಘ() ? Gravity.END : Gravity.START);
            icon.setVisibility(info.ಮಘ() ? GONE : VISIBLE);
            content.setText(info.getText());
            content.setTextColor(info.ಮಘ() ? rightFontColor : leftFontColor);
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.හଢຣ(v, getAdapterPosition(), info);
            });
            content.setOnClickListener(v -> {
                if (onItemClickListener != null && info.ഘฯ() != MessageInfo.MSG_TYPE_TEXT) {
                    onItemClickListener.ଭຣ(v, getAdapterPosition(), info);
                }
            });
            content.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.ഗຣ(v, getAdapterPosition(), info);
                return true;
            });
        }
    }
}
