/*
 * Retrofit service interface for payments: Google Play receipt verification, payment channel
 * lookup, web-pay order preparation and status queries, and paged recharge and coin records. The
 * paged lists come back as Call, and the one-shot payment steps as Observable.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.ListItemData;
import com.selnevex.chat.data.model.billing.CoinsOutItem;
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse;
import com.selnevex.chat.data.model.billing.QueryOrderStatus;
import com.selnevex.chat.data.model.billing.RechargeItem;
import com.selnevex.chat.data.model.billing.WebPayCreateOrderResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BillingApi {

  /**
   * Sends the purchase's sku, token and original JSON as form fields, together with a type string.
   */
  @FormUrlEncoded
  @POST("/pay/iap/receipt/verify/googleplay")
  Observable<ApiResponse<String>> verifyGooglePlayReceipt(
      @Field("type") String type,
      @Field("sku") String sku,
      @Field("purchaseToken") String purchaseToken,
      @Field("originalJson") String originalJson);

  @GET("/pay/channel")
  Observable<ApiResponse<NewPaymentChannelsResponse>> getPaymentChannels(
      @Query("currency") String currency, @Query("debug") String debug);


  @GET("/pay/orders")
  Call<ApiResponse<ListItemData<RechargeItem>>> getRechargeOrders(
      @Query("p") int p, @Query("pagesize") int pagesize);

  /** coins:out */
  @GET("/my/records")
  Call<ApiResponse<ListItemData<CoinsOutItem>>> getCoinRecords(
      @Query("p") int page, @Query("pagesize") int pagesize, @Query("t") int t);

  @GET("/pay/prepare")
  Observable<ApiResponse<WebPayCreateOrderResponse>> prepareWebPay(
      @QueryMap Map<String, Object> params);

  /**
   * The result is a list even though only one trade_sn is queried.
   */
  @GET("/pay/queryorder")
  Observable<ApiResponse<ArrayList<QueryOrderStatus>>> queryOrderStatus(
      @Query("trade_sn") String orderId);
}
