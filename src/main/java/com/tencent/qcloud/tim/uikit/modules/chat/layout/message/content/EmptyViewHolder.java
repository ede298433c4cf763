package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A row of no height, for the message types (256 and above) the list does not show. */
public class EmptyViewHolder extends BaseMessageViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindCommon(MessageInfo msg, int position) {
    }
}
