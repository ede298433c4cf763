/*
 * Callback that receives a message together with the binder it concerns.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface MessageActionListener {

    void onMessageEvent(MessageContentBinder binder, MessageInfo msg);
}
