// Stand-in for Tencent IM SDK (keeps the offline push config of this process; nothing is pushed here); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    private V2TIMOfflinePushConfig config;

    private V2TIMOfflinePushManager() {
    }

    public synchronized void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (config == null || config.getToken() == null || config.getToken().isEmpty()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid offline push config");
            return;
        }
        this.config = config;
        if (callback != null) callback.onSuccess();
    }
}
