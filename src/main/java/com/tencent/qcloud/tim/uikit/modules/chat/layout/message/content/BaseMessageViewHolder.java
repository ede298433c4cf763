/*
 * Base class for chat message rows in a RecyclerView, plus a factory that maps a view type to a
 * holder. The factory inflates the row layout and picks a subclass by viewType. It then passes the
 * adapter through setAdapter, which casts it to MessageListAdapter. The click listener is attached
 * separately through setEventListener. Subclasses fill a row in bindCommon.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    public MessageListAdapter messageAdapter;
    /**
     * Starts with the default style; subclasses read its colours when binding.
     */
    public MessageLayoutUI.MessageLayoutStyle style = MessageLayoutUI.MessageLayoutStyle.getDefault();

    protected MessageLayout.OnItemClickListener eventListener;
    protected View contentView;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        // contentView is the whole item view, so subclasses look up their child views from it.
        contentView = itemView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Throws ClassCastException unless the adapter is a MessageListAdapter.
        messageAdapter = (MessageListAdapter) adapter;
    }

    public void setEventListener(MessageLayout.OnItemClickListener eventListener) {
        this.eventListener = eventListener;
    }

    public abstract void bindCommon(final MessageInfo msg, int position);

    public static class ViewHolderFactory {
        public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                                RecyclerView.Adapter adapter,
                                                                int viewType) {
            // Inflates with the TUIKit context rather than the parent's, so rows take that
            // context's theme.
            Context context = TUIKit.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View view;
            BaseMessageViewHolder holder = null;

            // The header type returns at once, so the header holder never gets setAdapter.
            if (viewType == -99) {
                view = inflater.inflate(R.layout.message_adapter_content_header, parent, false);
                return new HeaderViewHolder(view);
            }

            // Types 256 and above get an EmptyViewHolder over the empty layout; the switch below
            // replaces it only if one of its cases equals viewType.
            if (viewType >= 256) {
                view = inflater.inflate(R.layout.message_adapter_item_empty, parent, false);
                holder = new EmptyViewHolder(view);
            }

            view = inflater.inflate(R.layout.message_adapter_item_content, parent, false);

            switch (viewType) {
                case MessageInfo.MSG_TYPE_TEXT:
                    holder = new FaceTextMessageHolder(view);
                    break;

                case 130:
                    holder = new MissedCallViewHolder(view);
                    break;
                case MessageInfo.MSG_TYPE_CALL_STATUS:
                    holder = new VideoCallStatusHolder(view);
                    break;

                case MessageInfo.MSG_TYPE_AUDIO:
                    holder = new AudioMessageHolder(view);
                    break;
                case 80:
                    holder = new FileMessageViewHolder(view);
                    break;

                case 128:
                    holder = new TipMessageViewHolder(view);
                    break;

                case MessageInfo.MSG_TYPE_IMAGE:
                // 64 and 112 share the image holder with MSG_TYPE_IMAGE.
                case 64:
                case 112:
                    holder = new ImageMessageViewHolder(view);
                    break;

                case 132:
                    holder = new LocationMessageViewHolder(view);
                    break;
                case MessageInfo.MSG_TYPE_REMOTE_VIDEO:
                    holder = new VideoMessageViewHolder(view);
                    break;
                case MessageInfo.MSG_TYPE_GIFT:
                    holder = new GiftMessageViewHolder(view);
                    break;
                case MessageInfo.MSG_TYPE_DEMAND_GIFT:
                    holder = new ReceivedGiftHolder(view);
                    break;
                case MessageInfo.MSG_TYPE_CUSTOM:
                    holder = new CustomMessageHolder(view);
                    break;
                // An unmatched type below 256 leaves holder null, and null is what gets returned.
                default:

                    break;
            }

            if (holder != null) holder.setAdapter(adapter);

            return holder;
        }
    }
}
