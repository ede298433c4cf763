// Stand-in for Tencent TUIKit (app-wide IM events; only new messages occur in-process, as there is no network to drop or expire a session); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }
}
