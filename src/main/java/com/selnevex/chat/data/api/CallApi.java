/*
 * Retrofit service interface for video calls. makeCall returns a CallChannelBean, and the other
 * call requests take a channel string to cancel, refuse, join, sync, start, leave or end that
 * call. Robot calls are accepted or hung up by robot id instead. Every method returns a Call that
 * the caller runs.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.call.CallChannelBean;
import com.selnevex.chat.data.model.call.CallDetailBean;
import com.selnevex.chat.data.model.call.CallEndBean;
import com.selnevex.chat.data.model.call.CallTokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallApi {
  /**
   * uid is an int here, while the account and anchor interfaces pass uid as a String.
   */
  @FormUrlEncoded
  @POST("/chat/video/call")
  Call<ApiResponse<CallChannelBean>> makeCall(
      @Field("uid") int uid, @Field("raise_type") int raiseType);

  @FormUrlEncoded
  @POST("/chat/video/cancel")
  Call<ApiResponse<String>> cancelCall(@Field("channel") String channel);

  @FormUrlEncoded
  @POST("/chat/video/refuse")
  Call<ApiResponse<CallTokenBean>> refuseCall(@Field("channel") String channel);

  @FormUrlEncoded
  @POST("/chat/video/join")
  Call<ApiResponse<CallTokenBean>> joinCall(@Field("channel") String channel);

  @FormUrlEncoded
  @POST("/chat/video/sync")
  Call<ApiResponse<CallDetailBean>> syncCall(@Field("channel") String channel);

  @FormUrlEncoded
  @POST("/chat/video/start")
  Call<ApiResponse<CallDetailBean>> startCall(@Field("channel") String channel);

  @FormUrlEncoded
  @POST("/chat/video/leave")
  Call<ApiResponse<String>> leaveCall(@Field("channel") String channel);

  /**
   * type is sent as an int alongside the channel, and the reply is decoded as a CallEndBean.
   */
  @FormUrlEncoded
  @POST("/chat/video/end")
  Call<ApiResponse<CallEndBean>> endCall(
      @Field("channel") String channel, @Field("type") int type);

  @FormUrlEncoded
  @POST("/robot/vv/accept")
  Call<ApiResponse<String>> acceptRobotCall(@Field("robotid") int robotid);

  @FormUrlEncoded
  @POST("/robot/vv/hangup")
  Call<ApiResponse<String>> hangupRobotCall(@Field("robotid") int robotid);
}
