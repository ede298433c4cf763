// Stand-in for Tencent TUIKit (custom sticker settings; the app sets none); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
    public CustomFaceConfig() {
    }
}
