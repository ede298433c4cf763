// Stand-in for Tencent IM SDK (listener for new and changed conversations); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
