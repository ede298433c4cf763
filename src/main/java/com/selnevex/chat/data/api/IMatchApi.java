/*
 * Retrofit interface that fetches the nearby radar's data inside the server's reply envelope, as
 * an Observable.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.model.nearby.NearbyResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface  IMatchApi {
  /**
   * The leading slash resolves this path from the host root, dropping any path in the base URL.
   */
  @GET("/anchors/nearby")
  Observable<ApiResponse<NearbyResponse>> getNearby();
}
