package com.selnevex.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One payment channel of GET /pay/channel ("googleplay", a web channel, ...), with its filter: the
 * request field that names a sub-channel, the currency and the sub-channels. A Java bean with public
 * fields, read by Java and Kotlin alike.
 */
public class PayChannel {
    public String channelType;
    public String channelName;
    public String icon;
    public Filter filter;

    public static class Filter {
        public String key;
        public String currency;
        public List<SubPayChannel> subPayChannels;
    }

    /** A sub-channel (a bank, a wallet); pts holds its price per product id, when it has its own. */
    public static class SubPayChannel {
        public String channelType;
        public String value;
        public String thumbnail;
        public String title;
        public boolean third;
        public boolean selected;
        public JSONObject pts;
    }
}
