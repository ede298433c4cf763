// Stand-in for Tencent TUIKit (the one set of TUIKit settings: IM SDK config, sticker and general config); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig = new GeneralConfig();

    private TUIKitConfigs() {
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public V2TIMSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public TUIKitConfigs setSdkConfig(V2TIMSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }

    public CustomFaceConfig getCustomFaceConfig() {
        return customFaceConfig;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }
}
