/*
 * Records an analytics event when the token request fails in transport or returns a non-2xx
 * status; a successful response body is not read here, so token handling must happen elsewhere.
 */
package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.call.CallTokenBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//请求 token Callback
class CallTokenCallback : Callback<ApiResponse<CallTokenBean>> {
    override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
        // The throwable is not recorded; only the event name is sent.
        Analytics.trackEvent("leaveChannel@onFailure")
    }

    override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
        // Status codes outside 200–299 count as errors here, while a 2xx reply whose body reports
        // failure passes silently.
        if (!response.isSuccessful) {
            Analytics.trackEvent("leaveChannel@responseError")
        }
    }
}
