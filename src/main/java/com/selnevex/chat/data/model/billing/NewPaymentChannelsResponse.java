package com.selnevex.chat.data.model.billing;

import com.selnevex.chat.data.model.billing.pre.PayChannel;
import com.selnevex.chat.data.model.billing.pre.ProductInfo;
import com.selnevex.chat.data.model.billing.pre.UpiConfig;

import java.util.List;

/**
 * The answer of GET /pay/channel: the first (preferred) channel, the second and third-party channels, the products and the UPI settings. A Java bean with
 * public fields, so that Kotlin callers may test a field for null and then use it.
 */
public class NewPaymentChannelsResponse {
    public PayChannel firstChannel;
    public List<PayChannel> secondChannels;
    public List<PayChannel> thirdChannels;
    public List<ProductInfo> productInfos;
    public UpiConfig upiConfig;
}
