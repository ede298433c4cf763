/*
 * Backs the chat's RecyclerView with its own message list: adapter position 0 is the header and
 * position p from 1 on is message p − 1, so the count is the number of messages plus one. Setters
 * change the list and then notify the RecyclerView. getItemViewType passes each message's type to
 * the factory in onCreateViewHolder. onBindViewHolder gives each holder the current click listener
 * before binding it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content.BaseMessageViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list's rows: a header row at position 0, then one row per message, whose view type
 * is the message type; ViewHolderFactory makes the holder of each type.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = -99;

    private final List<MessageInfo> messages = new ArrayList<>();
    private MessageLayout.OnItemClickListener listener;

    void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        // Every row is rebound, so each holder picks up the new listener through setEventListener
        // in onBindViewHolder.
        this.listener = listener;
        notifyDataSetChanged();
    }

    List<MessageInfo> getMessages() {
        // A copy, so a caller cannot change the rows without the adapter notifying the
        // RecyclerView.
        return new ArrayList<>(messages);
    }

    void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    void addMessage(MessageInfo info) {
        messages.add(info);
        // After the add, size equals the new row's position: with 3 messages before, the new one
        // is list index 3 and row 4, because the header takes row 0.
        notifyItemInserted(messages.size());
    }

    /** The message at an adapter position; null for the header. */
    public MessageInfo getItem(int position) {
        // Shifts by one for the header: with 2 messages, position 2 gives list index 1, while
        // position 0 or 3 gives null.
        return position < 1 || position > messages.size() ? null : messages.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : getItem(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseMessageViewHolder.ViewHolderFactory.createViewHolder(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMessageViewHolder row = (BaseMessageViewHolder) holder;
        row.setEventListener(listener);
        // For row 0 getItem returns null, so the holder made for the header is bound with a null
        // message.
        row.bindCommon(getItem(position), position);
    }
}
