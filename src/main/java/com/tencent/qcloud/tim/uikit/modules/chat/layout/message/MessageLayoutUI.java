package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnevex.chat.module.chat.content.MessageChatRecycleView;

/**
 * The message list's look: one style that every row holder reads. 0 (or null) means "keep the
 * row layout's own value".
 */
public abstract class MessageLayoutUI extends MessageChatRecycleView {

    public static class MessageLayoutStyle {
        private static final MessageLayoutStyle DEFAULT = new MessageLayoutStyle();

        private int textSize;
        private int rightTextColor;
        private int leftTextColor;
        private Drawable timeBackground;
        private int timeTextColor;
        private int timeTextSize;

        public static MessageLayoutStyle getDefault() {
            return DEFAULT;
        }

        public int getTextSize() {
            return textSize;
        }

        /** The colour of the logged-in user's rows, which sit on the right. */
        public int getRightTextColor() {
            return rightTextColor;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public int getSenderTextColor() {
            return rightTextColor;
        }

        public int getReceiverTextColor() {
            return leftTextColor;
        }

        public Drawable getTimeBackground() {
            return timeBackground;
        }

        public int getTimeTextColor() {
            return timeTextColor;
        }

        public int getTimeTextSize() {
            return timeTextSize;
        }
    }

    public MessageLayoutUI(Context context) {
        super(context);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text colour of the logged-in user's messages. */
    public void setRightChatContentFontColor(int color) {
        MessageLayoutStyle.getDefault().rightTextColor = color;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /** Text colour of the other user's messages. */
    public void setLeftChatContentFontColor(int color) {
        MessageLayoutStyle.getDefault().leftTextColor = color;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }
}
