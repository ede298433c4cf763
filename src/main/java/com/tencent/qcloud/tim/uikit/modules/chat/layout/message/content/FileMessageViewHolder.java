package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

/** A file message, which the app never sends: shown as a message it can't show. */
public class FileMessageViewHolder extends CustomMessageHolder {
    public FileMessageViewHolder(View itemView) {
        super(itemView);
    }
}
