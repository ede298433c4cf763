// Stand-in for Tencent TUIKit (the JSON envelope of a custom message: business id and content); the real SDK loads native code and can't run under Robolectric.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public String businessID;
    public String content;

    public MessageCustom() {
    }
}
