// Stand-in for Tencent TUIKit (callback of TUIKit login and logout); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
