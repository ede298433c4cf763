package com.tencent.qcloud.tim.uikit.ue08ud2a;

/** The kit's custom sticker settings (its obfuscated name as TimSdk calls it); the app sets none. */
public class udc4ub22uea3 {
    public udc4ub22uea3() {
    }
}
