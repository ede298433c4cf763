/*
 * Logs a device in through the app's real AccountApi and waits for the reply. This lets a test act
 * as a second login of the same device.
 */
package com.selnevex.chat;

import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.api.AccountApi;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.util.network.ApiClient;

/** Device login against the stand-in backend through the app's own API client. */
final class BackendLogin {
  static ApiResponse<LoginUser> authenticate(String udid) {
    // Only the device id and the login type udid are passed, and every other argument is null.
    // blockingFirst waits on the calling thread for the first reply.
    return ApiClient.getRetrofit().create(AccountApi.class)
        .authenticate(null, null, null, null, null, null, udid, null, "udid")
        .blockingFirst();
  }

  static LoginUser byDevice(String udid) {
    return authenticate(udid).getData();
  }

  private BackendLogin() {}
}
