/*
 * Interprets the server's ApiResponse code: 200 passes through, while 101, 102 and every other
 * code are handled here and reported to the caller as consumed.
 */
package com.selnevex.chat.data.api;

import com.selnevex.chat.activity.NabuLoginActivity;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.module.user.account.LoginFragment;
import com.selnevex.chat.util.Logger;

public class AccountUtils {

  public static boolean handleResponse(ApiResponse apiResponse) {
    if (apiResponse == null) {
      throw new NullPointerException("apiResponse must not be null");
    }
    boolean consumed = true;
    // Code 101 logs out and opens the login screen, 102 stores the message text as the push token,
    // and any other non-200 code is only logged; all of these return true.
    switch (apiResponse.getCode()) {
      case 200:
        consumed = false;
        break;
      case 101:
        UserSession.getInstance().logout();
        NabuLoginActivity.start(
            App.getContext(),
            null,
            LoginFragment.buildArguments("SettingFragment", false));
        break;
      case 102:
        UserSession.getInstance().setPushToken(apiResponse.getMsg());
        break;
      default:
        Logger.e("ApiResponseHandler", apiResponse.getMsg());
    }
    return consumed;
  }

  /** True when the reply is missing or not code 200; the other codes are handled as above. */
  public static boolean isError(ApiResponse apiResponse) {
    // Non-null replies still trigger those side effects.
    return apiResponse == null || handleResponse(apiResponse);
  }

}
