/*
 * Retrofit service interface for other users, mostly anchors: single and multiple user lookup,
 * paged anchor lists and search, album and video lists, blacklist, follow and like actions,
 * reporting, video purchase, prices and the auto-call pick. Each {uid} segment is filled from the
 * @Path argument, and the paged methods return their items inside ListItemData.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.ListItemData;
import com.selnevex.chat.data.model.anchor.AnchorAlbum;
import com.selnevex.chat.data.model.anchor.AnchorDetail;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.data.model.anchor.AnchorVideoInfo;
import com.selnevex.chat.data.model.chat.UnitPrice;
import com.selnevex.chat.data.model.faceu.UserClickLikeResponse;
import com.selnevex.chat.data.model.match.MatchAnchorItem;
import com.selnevex.chat.data.model.user.User;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AnchorApi {
  /**
   * /users/{uid} is declared three times, decoded as AnchorInfo here, as AnchorDetail in
   * getAnchorDetail and as AnchorInfo again in the Observable getAnchorInfoRx, so the response
   * must fit whichever model is chosen.
   */
  @GET("/users/{uid}")
  Call<ApiResponse<AnchorInfo>> getAnchorInfo(@Path("uid") String uid);

  /**
   * uids goes out as a single query string, and any joining of several ids is left to the caller.
   */
  @GET("/users/multiple")
  Call<ApiResponse<ArrayList<User>>> getUsers(@Query("uids") String uids);

  @GET("/anchors")
  Call<ApiResponse<ListItemData<AnchorInfo>>> getAnchors(
      @Query("l") String type,
      @Query("p") int page,
      @Query("pagesize") int pageSize);

  @GET("/anchors/oncam")
  Observable<ApiResponse<ListItemData<MatchAnchorItem>>> getOnCamAnchors(
      @Query("p") int page,
      @Query("pagesize") int pageSize);

  /** 主播视频列表 */
  @GET("/user/{uid}/albums")
  Call<ApiResponse<ListItemData<AnchorVideoInfo>>> getAnchorVideos(
      @Path("uid") String uid, @Query("type") String pf, @Query("p") int p, @Query("pagesize") int pagesize
  );

  /**
   * Same path and queries as getAnchorVideos, but decoded into AnchorAlbum items instead of
   * AnchorVideoInfo.
   */
  @GET("/user/{uid}/albums")
  Call<ApiResponse<ListItemData<AnchorAlbum>>> getAnchorAlbums(
      @Path("uid") String uid, @Query("type") String pf, @Query("p") int p, @Query("pagesize") int pagesize
  );

  /**
   * Blacklist changes are POSTs with no body, keyed only by the path uid.
   */
  @POST("/user/{uid}/blacklist")
  Observable<ApiResponse<String>> addToBlacklist(@Path("uid") String uid);

  @POST("/user/{uid}/unblacklist")
  Observable<ApiResponse<String>> removeFromBlacklist(@Path("uid") String uid);

  @GET("/my/blacklists")
  Call<ApiResponse<ListItemData<User>>> getBlacklist();

  @POST("/user/{uid}/follow")
  Observable<ApiResponse<String>> follow(@Path("uid") String uid);

  @POST("/user/{uid}/like")
  Observable<ApiResponse<UserClickLikeResponse>> likeUser(@Path("uid") String uid);

  /** 主播详情 */
  @GET("/users/{uid}")
  Call<ApiResponse<AnchorDetail>> getAnchorDetail(@Path("uid") String uid);

  @GET("/anchors/price")
  Observable<ApiResponse<ListItemData<UnitPrice>>> getAnchorPrices();

  @GET("/users/{uid}")
  Observable<ApiResponse<AnchorInfo>> getAnchorInfoRx(@Path("uid") String uid);

  @FormUrlEncoded
  @POST("/user/{uid}/report")
  Observable<ApiResponse<String>> reportUser(
      @Path("uid") String uid, @Field("reasonid") int reasonId, @Field("reason") String sReason);

  /**
   * Here the user id travels as the userId form field rather than as a path segment.
   */
  @FormUrlEncoded
  @POST("/anchor/purchase")
  Observable<ApiResponse<String>> purchaseAnchorVideo(
      @Field("userId") String uid, @Field("videoId") String videoId);

  @GET("/chat/video/autocall")
  Call<ApiResponse<AnchorInfo>> getAutoCallAnchor();

  /** 搜索主播 */
  @GET("/search")
  Call<ApiResponse<ListItemData<AnchorInfo>>> searchAnchors(
      @Query("q") String keyword, @Query("p") int p, @Query("pagesize") int pageSize);
}
