package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

/** A location message, which the app never sends: shown as a message it can't show. */
public class LocationMessageViewHolder extends CustomMessageHolder {
    public LocationMessageViewHolder(View itemView) {
        super(itemView);
    }
}
