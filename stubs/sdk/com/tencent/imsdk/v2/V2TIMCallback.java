// Stand-in for Tencent IM SDK (callback of IM calls that return no value); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
