// Stand-in for Tencent IM SDK (custom byte body of a message); the real SDK loads native code and can't run under Robolectric.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
