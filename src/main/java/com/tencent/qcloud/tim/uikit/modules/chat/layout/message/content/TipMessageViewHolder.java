package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

/** A tip message, which the app never sends: shown as a message it can't show. */
public class TipMessageViewHolder extends CustomMessageHolder {
    public TipMessageViewHolder(View itemView) {
        super(itemView);
    }
}
