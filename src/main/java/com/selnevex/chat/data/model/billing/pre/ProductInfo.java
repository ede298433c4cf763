package com.selnevex.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;

/** A product of GET /pay/channel: its id and the reward coins per channel type. */
public class ProductInfo {
    public String product_id;
    public JSONObject rewardByPaymentCountsBean = new JSONObject();
}
