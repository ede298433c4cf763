package com.tencent.qcloud.tim.uikit.modules.chat.model;

/** The app's video message ("remote_video"): a thumbnail and the video's address. */
public class RemoteVideoMessage {
    public String thumbnailUrl;
    public String videoPath;
}
