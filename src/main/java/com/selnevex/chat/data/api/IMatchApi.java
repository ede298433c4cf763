package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.nearby.NearbyResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** Hosts matched to the user by place. */
public interface IMatchApi {
  /** The hosts near the user, for the nearby radar. */
  @GET("/nearby")
  Observable<ApiResponse<NearbyResponse>> getNearby();
}
