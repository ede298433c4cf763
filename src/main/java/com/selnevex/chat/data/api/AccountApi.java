/*
 * Retrofit service interface for the signed-in account: profile and balance reads, login and
 * third-party authentication, account binding, profile updates, call history, push token upload,
 * heartbeat, and fetches of service tokens and signatures. Methods returning Call are run by the
 * caller with execute or enqueue, while Observable methods emit through RxJava. Every reply is
 * wrapped in ApiResponse, whose code AccountUtils.handleResponse interprets.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.ListItemData;
import com.selnevex.chat.data.model.account.UserAccount;
import com.selnevex.chat.data.model.billing.RewardResponse;
import com.selnevex.chat.data.model.call.CallTokenBean;
import com.selnevex.chat.data.model.faceu.Balance;
import com.selnevex.chat.data.model.match.VideoHistoryInfo;
import com.selnevex.chat.data.model.other.AliyunSTSResponse;
import com.selnevex.chat.data.model.other.SdkResult;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.data.model.user.MainInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
  /**
   * getProfile and getProfileRx send the same request: the Call form suits blocking or callback
   * use, and the Observable form suits RxJava chains.
   */
  @GET("/my/profile")
  Call<ApiResponse<LoginUser>> getProfile(@Query("uid") String uid);

  @GET("/my/profile")
  Observable<ApiResponse<LoginUser>> getProfileRx(@Query("uid") String uid);

  /** my:balance */
  @GET("/my/balance")
  Call<ApiResponse<UserAccount>> getBalance();

  /** my:balance */
  @GET("/my/balance")
  Observable<ApiResponse<UserAccount>> getBalanceRx();

  /** my:balance */
  @GET("/my/balance")
  Observable<ApiResponse<Balance>> getBalanceInfo();

  @GET("/my/maininfo")
  Observable<ApiResponse<MainInfoResponse>> getMainInfo();

  /**
   * Without a leading slash, "reward" is resolved against the base URL's path, while the
   * slash-prefixed paths here resolve from the host root.
   */
  @GET("reward")
  Observable<ApiResponse<RewardResponse>> getReward(@Query("rewardType") int rewardType);

  /**
   * A form POST carrying only uid, decoded into the same Balance model that getBalanceInfo
   * returns.
   */
  @FormUrlEncoded
  @POST("/my/oncams")
  Observable<ApiResponse<Balance>> getOnCams(@Field("uid") String uid);

  /**
   * Form keys are what the server receives, so "diplayname" is sent exactly as written here and in
   * bindAccount.
   */
  @FormUrlEncoded
  @POST("/account/authenticate")
  Observable<ApiResponse<LoginUser>> authenticate(
      @Field("uid") String uid, @Field("access_token") String accessToken,
      @Field("diplayname") String displayName, @Field("phonenumber") String phone,
      @Field("photourl") String photoUrl, @Field("email") String email,
      @Field("udid") String udid, @Field("password") String password,
      @Field("platform") String platform);

  /**
   * Takes the same profile fields as authenticate, in a different order and without udid or
   * password, so callers must follow this declared order.
   */
  @FormUrlEncoded
  @POST("/account/bind")
  Observable<ApiResponse<String>> bindAccount(
      @Field("platform") String platform, @Field("access_token") String accessToken,
      @Field("uid") String uid, @Field("diplayname") String displayName,
      @Field("photourl") String photoUrl, @Field("phonenumber") String phone,
      @Field("email") String email);

  @FormUrlEncoded
  @POST("/account/unbind")
  Observable<ApiResponse<String>> unbindAccount(@Field("platform") String platform);

  @FormUrlEncoded
  @POST("/account/login")
  Observable<ApiResponse<LoginUser>> login(
      @Field("account") String account, @Field("password") String password);

  @FormUrlEncoded
  @POST("/flag-as-inappropriate")
  Observable<ApiResponse<String>> flagInappropriate(
      @Field("index") int index, @Field("description") String description);

  @FormUrlEncoded
  @POST("/firebase/rewarded-referral")
  Observable<ApiResponse<String>> postReferral(@Field("params") String referral);

  @FormUrlEncoded
  @POST("/my/profile")
  Observable<ApiResponse<String>> updateProfile(@FieldMap Map<String, String> params);

  @GET("/my/calls")
  Call<ApiResponse<ListItemData<VideoHistoryInfo>>> getCallHistory(
      @Query("p") int p, @Query("pagesize") int pagesize);

  @GET("aliyun/sts")
  Call<ApiResponse<AliyunSTSResponse>> getAliyunSts();

  @FormUrlEncoded
  @POST("/device/token")
  Observable<ApiResponse<String>> uploadPushToken(@Field("token") String tokenStr);

  @POST("/account/heartbeat")
  Observable<ApiResponse<String>> sendHeartbeat();

  @GET("/agora/rtm/token")
  Call<ApiResponse<CallTokenBean>> getRtmToken();

  @GET("/tencent/tlssig")
  Observable<ApiResponse<SdkResult>> getTlsSig();

}
