/*
 * Reports the finish-call result. Transport failures are logged and sent to analytics, and non-2xx
 * replies are only logged locally. The response body is never inspected.
 */
package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FinishCallCallback : Callback<ApiResponse<String>> {
    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        Logger.d("LiveManager", "finishCall@Error")
        Analytics.trackEvent("finishCall@onFailure")
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        if (response.isSuccessful) {
            Logger.d("LiveManager", "finishCall@Success")
        } else {
            Logger.d("LiveManager", "finishCall@Error")
        }
    }
}
