/*
 * The JSON envelope of a custom message: businessID picks the kind of message, and content carries
 * its body.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public String businessID;
    public String content;

    public MessageCustom() {
    }
}
