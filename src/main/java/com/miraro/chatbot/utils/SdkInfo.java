package com.miraro.chatbot.utils;

/** The support module's version, sent with its requests (sdkVersion, sdkVersionDetail). */
public final class SdkInfo {
    public static final String VERSION = "1.0.0";
    public static final String VERSION_DETAIL = "1.0.0_android";

    private SdkInfo() {
    }
}
