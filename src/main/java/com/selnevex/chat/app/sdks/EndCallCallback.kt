/*
 * Handles the server's reply to an end-call request. On a transport failure it asks the
 * LiveManager to repeat the end-call after one second, limited by a retry counter kept on the
 * manager. On a usable reply it resets that counter, publishes the result, refreshes the coin
 * balance and sends a call-status message showing the call length.
 */
package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.call.CallEndBean
import com.selnevex.chat.module.state.EndCallCode
import com.selnevex.chat.util.DurationFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EndCallCallback(
    private val manager: LiveManager,
    private val code: EndCallCode,
    private val text: String?
) : Callback<ApiResponse<CallEndBean>> {

    override fun onFailure(call: Call<ApiResponse<CallEndBean>>, t: Throwable) {
        Analytics.trackEvent("endCall@onFailure")
        // The counter is incremented before the check, so failures 1 to 5 each schedule a retry
        // and the sixth stops. It lives on the manager, so the count carries across retries.
        manager.retryCount++
        if (manager.retryCount > 5) {
            Analytics.trackEvent("endCall@RetryMaxCount")
        } else {
            GlobalScope.launch {
                delay(1000)
                // handleEndCall is moved back to the main thread after the delay on a background
                // dispatcher.
                withContext(Dispatchers.Main) {
                    manager.handleEndCall(text, code)
                }
            }
        }
    }

    override fun onResponse(call: Call<ApiResponse<CallEndBean>>, response: Response<ApiResponse<CallEndBean>>) {
        // No early return here. For a non-2xx reply Retrofit's body() is null, so the check below
        // also logs statusCodeNot200.
        if (!response.isSuccessful) {
            Analytics.trackEvent("endCall@responseError")
        }

        val data: CallEndBean?
        if (response.body()?.isSuccess == true) {
            data = response.body()?.data
            if (data == null) {
                Analytics.trackEvent("endCall@dataIsNull")
            } else {
                // Only a reply with data resets the retry budget.
                manager.retryCount = 0
                // LiveData.value must be set on the main thread, which is where Retrofit's Android
                // callbacks run by default.
                manager.endCallLiveData.value = data
                var remainCoins: Long? = null
                //刷新余额
                remainCoins = response.body()?.data?.remainCoins
                manager.updateRemainCoins(remainCoins)
                // The duration is in seconds and is widened to Long before scaling to
                // milliseconds, e.g. 75 becomes 75000.
                val timeText = DurationFormatter.format(data.totalVideoChatDuration.toLong() * 1000)
                manager.anchorInfo?.let {
                    manager.sendCallStatus(
                        it,
                        timeText,
                        LiveManager.MessageStatus.CallWithOtherAccept
                    )
                }
            }
        } else {
            Analytics.trackEvent("endCall@statusCodeNot200")
        }
    }
}
