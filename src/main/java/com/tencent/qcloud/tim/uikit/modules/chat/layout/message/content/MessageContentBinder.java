package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

/** A holder that binds a message's content; MessageActionListener names the one that reports. */
public interface MessageContentBinder {
}
