package com.selnevex.chat.data.model.billing;

import com.selnevex.chat.data.model.billing.pre.PayChannel;
import com.selnevex.chat.data.model.billing.pre.UpiConfig;

import java.util.List;

/**
 * The answer of GET /pay/channel: the third-party channels and the UPI settings. A Java bean with
 * public fields, so that Kotlin callers may test a field for null and then use it.
 */
public class NewPaymentChannelsResponse {
    public List<PayChannel> thirdChannels;
    public UpiConfig upiConfig;
}
