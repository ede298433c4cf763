package com.tencent.qcloud.tim.uikit.component;

/**
 * The voice-message player under the obfuscated names ConversationFragment calls: ಉപ() is
 * AudioPlayer.getInstance(), ଞຣ() its stopPlay().
 */
public abstract class udc4ub22uea3 {
    public static udc4ub22uea3 ಉപ() {
        return AudioPlayer.getInstance();
    }

    public abstract void ଞຣ();
}
