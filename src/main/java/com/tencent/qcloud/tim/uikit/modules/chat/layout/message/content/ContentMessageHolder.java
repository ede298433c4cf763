/*
 * Binds the parts every content row shares before a subclass fills the bubble. bindCommon first
 * runs the base bind. It then puts the row, avatar and bubble style on the right for the user's
 * own messages and on the left otherwise, loads the avatar, and routes avatar taps and bubble long
 * presses to the holder's event listener. It hides the unread dot and only then calls bindMessage.
 * Holders are recycled, so each bind resets these views and nothing from the previous message
 * stays.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message row: the sender's avatar beside a bubble holding the message's own content, the
 * logged-in user's rows on the right. Subclasses bind the content.
 */
public abstract class ContentMessageHolder extends TimedMessageHolder {
    public LinearLayout rowLayout;
    public SimpleDraweeView leftAvatar;
    public SimpleDraweeView rightAvatar;
    /** the bubble around contentFrame */
    public View contentLayout;
    /** the view in the row that the unread dot sits beside */
    public View anchorView;
    public View unreadDot;

    public ContentMessageHolder(View itemView) {
        super(itemView);
        rowLayout = itemView.findViewById(R.id.msg_row_ll);
        leftAvatar = itemView.findViewById(R.id.left_user_icon_view);
        rightAvatar = itemView.findViewById(R.id.right_user_icon_view);
        contentLayout = itemView.findViewById(R.id.msg_content_ll);
        // anchorView starts as the bubble; a subclass may point it at another view.
        anchorView = contentLayout;
        unreadDot = itemView.findViewById(R.id.msg_unread_dot);
    }

    public abstract void bindMessage(MessageInfo msg, int position);

    @Override
    public void bindCommon(final MessageInfo msg, final int position) {
        super.bindCommon(msg, position);
        boolean self = msg.isSelf();
        rowLayout.setGravity(self ? Gravity.END : Gravity.START);
        leftAvatar.setVisibility(self ? View.GONE : View.VISIBLE);
        rightAvatar.setVisibility(self ? View.VISIBLE : View.GONE);
        SimpleDraweeView avatar = self ? rightAvatar : leftAvatar;
        // A message with no face URL shows the bundled avatar_mine drawable rather than an empty
        // image.
        if (TextUtils.isEmpty(msg.getFaceUrl())) {
            avatar.setActualImageResource(R.drawable.avatar_mine);
        } else {
            avatar.setImageURI(msg.getFaceUrl());
        }
        // The lambda keeps this bind's position and message. eventListener is read at click time
        // and may be null when no listener was set.
        avatar.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onUserIconClick(v, position, msg);
        });
        contentLayout.setBackgroundResource(self ? R.drawable.chat_bubble_right : R.drawable.chat_bubble_left);
        // Clears any click handler a previous bind left on this recycled bubble. bindMessage runs
        // afterwards, so a subclass can still set its own.
        contentLayout.setOnClickListener(null);
        contentLayout.setOnLongClickListener(v -> {
            if (eventListener != null) eventListener.onMessageLongClick(v, position, msg);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // Hidden before bindMessage, so only a subclass that wants the dot shows it.
        unreadDot.setVisibility(View.GONE);
        bindMessage(msg, position);
    }
}
