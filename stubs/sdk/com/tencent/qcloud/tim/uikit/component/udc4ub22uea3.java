// Stand-in for Tencent TUIKit's AudioPlayer (plays voice messages); the real kit is not served. The app calls it by obfuscated names, which are kept: ಉപ() is getInstance(), ଞຣ() is stopPlay().
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class udc4ub22uea3 {
    private static final udc4ub22uea3 INSTANCE = new udc4ub22uea3();
    private MediaPlayer player;

    public static udc4ub22uea3 ಉപ() {
        return INSTANCE;
    }

    /** Stops and releases the voice message being played, if any. */
    public synchronized void ଞຣ() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started or already stopped
            }
            player.release();
            player = null;
        }
    }
}
