/*
 * Retrofit service interface for an update check, message replies, followed lists and gift
 * sending.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.ListItemData;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.data.model.other.UpdateInfo;
import com.selnevex.chat.data.model.user.User;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MiscApi {

  /**
   * debug is an int query here, while BillingApi's getPaymentChannels sends its debug flag as a
   * String.
   */
  @GET("/latest")
  Observable<ApiResponse<UpdateInfo>> checkUpdate(
    @Query("package") String packageName,
    @Query("debug") int isDebug);

  @FormUrlEncoded
  @POST("/my/msgs")
  Observable<ApiResponse<String>> replyMessage(@Field("replyid") String replyId);

  /**
   * getFollowedAnchors and getFollowers share /my/follows but differ in their queries and item
   * model; the second sends no p, only pagesize and state.
   */
  @GET("/my/follows")
  Call<ApiResponse<ListItemData<AnchorInfo>>> getFollowedAnchors(
      @Query("p") int p,
      @Query("pagesize") int pageSize);

  @GET("/my/follows")
  Call<ApiResponse<ListItemData<User>>> getFollowers(
      @Query("pagesize") int pageSize,
      @Query("state") int state );

  @FormUrlEncoded
  @POST("/my/gift/consume")
  Observable<ApiResponse<String>> consumeGift(
      @Field("giftid") String giftId,
      @Field("to_uid") String toUid);

  /**
   * Same path as consumeGift with an extra channel field; a request from consumeGift simply leaves
   * it out.
   */
  @FormUrlEncoded
  @POST("/my/gift/consume")
  Observable<ApiResponse<String>> consumeGiftWithChannel(
      @Field("channel") String channel,
      @Field("giftid") String giftId,
      @Field("to_uid") String toUid);

}
