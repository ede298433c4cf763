// Stand-in for Tencent IM SDK (SDK options passed to initSDK; none is needed in-process); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public V2TIMSDKConfig() {
    }
}
