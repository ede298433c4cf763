/*
 * Retrofit declarations for three account calls, each answering with the String-payload envelope.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The user's account status and settings kept on the server. */
public interface UserApi {
  @GET("/user/status")
  Observable<ApiResponse<String>> status(@Query("key") String key);

  @FormUrlEncoded
  @POST("/user/setting")
  Observable<ApiResponse<String>> updateSetting(@Field("key") String key, @Field("value") String value);

  /**
   * Posts to the same endpoint as updateSetting with one more field; form fields go by name, so
   * the parameter order changes nothing.
   */
  @FormUrlEncoded
  @POST("/user/setting")
  Observable<ApiResponse<String>> updateSettingWithExtra(
      @Field("value") String value, @Field("extra") String extra, @Field("key") String key);
}
