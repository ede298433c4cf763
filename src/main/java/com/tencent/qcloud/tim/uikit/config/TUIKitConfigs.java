package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.ue08ud2a.ud17uea3;
import com.tencent.qcloud.tim.uikit.ue08ud2a.udc4ub22uea3;

/**
 * The one set of kit settings: the IM SDK config, the sticker config and the general config. TimSdk
 * calls the setters by the obfuscated name හଢຣ and the general config's getter by ഗຣ().
 */
public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    private V2TIMSDKConfig sdkConfig;
    private udc4ub22uea3 customFaceConfig;
    private ud17uea3 generalConfig = new ud17uea3();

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

    public TUIKitConfigs හଢຣ(udc4ub22uea3 customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }

    public TUIKitConfigs හଢຣ(ud17uea3 generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public ud17uea3 ഗຣ() {
        return generalConfig;
    }
}
