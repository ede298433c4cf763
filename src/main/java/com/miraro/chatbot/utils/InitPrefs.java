package com.miraro.chatbot.utils;

/**
 * Values the support init keeps in PrefsUtils: the device info last sent ("gameInfo"), and how each
 * FAQ's popup is styled ("faqStyle_<id>" = "<a>,<b>"; saveStyleAlt for the alternate layout).
 */
public final class InitPrefs {
    private InitPrefs() {
    }

    public static void saveGameInfo(String gameInfo) {
        PrefsUtils.putString("gameInfo", gameInfo);
    }

    public static String getGameInfo() {
        return PrefsUtils.getString("gameInfo");
    }

    public static void saveStyle(int faqId, int a, int b) {
        PrefsUtils.putString("faqStyle_" + faqId, a + "," + b);
    }

    public static void saveStyleAlt(int faqId, int a, int b) {
        PrefsUtils.putString("faqStyleAlt_" + faqId, a + "," + b);
    }

    public static String getStyle(int faqId) {
        return PrefsUtils.getString("faqStyle_" + faqId);
    }
}
