package com.tencent.qcloud.tim.uikit.config;

/** The kit's custom sticker settings; the app sets none. */
public class CustomFaceConfig {
    public CustomFaceConfig() {
    }
}
