/*
 * Sends an analytics event when the leave-channel request fails in transport or returns a non-2xx
 * status; successful replies are not read further.
 */
package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.data.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//离开Channel Callback
class LeaveChannelCallback : Callback<ApiResponse<String>> {
    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        Analytics.trackEvent("leaveChannel@onFailure")
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        // A 2xx reply whose body reports failure is not flagged.
        if (!response.isSuccessful) {
            Analytics.trackEvent("leaveChannel@responseError")
        }
    }
}
