// Stand-in for Tencent IM SDK (listener for every incoming message object); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
