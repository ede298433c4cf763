package com.tencent.qcloud.tim.uikit.modules.chat.model;

/**
 * The app's voice message ("remote_voice"): the uploaded recording's address, which is also the key
 * of its local copy, and its length in seconds.
 */
public class RemoteVoiceMessage {
    public String uuid;
    public int duration;
}
