/*
 * Bound service that repeatedly asks the server for an anchor and hands it to a registered
 * callback, gated by aibConfig on the session's main info. scheduleNext posts a delayed
 * requestAnchor on the handler. requestAnchor checks the config switch, the gem balance and a
 * per-24-hour count kept in ConfigPreferences, then enqueues the network call. Failures and empty
 * replies call scheduleNext again, so polling goes on until a valid anchor reaches handleAnchor or
 * a gate fails; a delivered anchor does not reschedule. The scheduled flag keeps at most one
 * pending request, and destroyed blocks new ones after onDestroy.
 */
package com.selnevex.chat.app.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder

import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.util.network.ApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * AI 跳转流程
 */

@SuppressLint("CheckResult")
class AIBService : Service() {

    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): AIBService = this@AIBService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * True from posting a delayed request until requestAnchor returns early or the call completes;
     * while it is true, scheduleNext does nothing.
     */
    private var scheduled = false

    private var destroyed = false

    private val handler = Handler()


    private var anchorCallback: ((AnchorInfo) -> Unit)? = null


    private fun requestAnchor() {
        // Each early return clears scheduled so that a later scheduleNext can post again; none of
        // these returns reschedule by themselves.
        if (UserSession.getInstance().getMainInfo().aibConfig == null
            || UserSession.getInstance().getMainInfo().aibConfig.isOpen != 1){
            scheduled = false
            return
        }

        val aibConfig = UserSession.getInstance().getMainInfo().aibConfig
        // Falls back to 60 when minCoins is null; for example, with 50 gems and no minCoins the
        // request is skipped.
        val minCoins = aibConfig?.minCoins ?: 60

        if (AccountStatus.getInstance().gems < minCoins){
            scheduled = false
            return
        }
        var nowMill = System.currentTimeMillis()
        var day = ConfigPreferences.getInstance().getInt("aib_last_day_count")
        var lastMill = ConfigPreferences.getInstance().getLong("aib_last_day_time")
        // On first use the window starts now, so span is 0 and the count check below applies.
        if (lastMill < 1){
            ConfigPreferences.getInstance().putLong2("aib_last_day_time", nowMill)
            lastMill = nowMill
        }
        val span = nowMill - lastMill
        // The window is 86,400,000 ms (24 hours). Past it, the window restarts at now with a count
        // of 1, which counts this request.
        if (span > 24 * 60 * 60 * 1000){
            //超出间隔，更新time，day
            ConfigPreferences.getInstance().putLong2("aib_last_day_time", nowMill)
            ConfigPreferences.getInstance().putInt2("aib_last_day_count", 1)
        }else{
            //没超出间隔，判断day，如果达到限制，直接return，否则day+1
            if (day >= (UserSession.getInstance().getMainInfo().aibConfig?.maximum?: 0)){
                scheduled = false
                return
            }
            day ++
            ConfigPreferences.getInstance().putInt2("aib_last_day_count", day)
        }

        // The count is stored before the call, so a failed request still uses up one slot.
        val api = ApiClient.retrofit.create(AnchorApi::class.java)
        api.getAutoCallAnchor().enqueue(object : Callback<ApiResponse<AnchorInfo>> {
            override fun onFailure(call: Call<ApiResponse<AnchorInfo>>, t: Throwable) {
                scheduled = false
                scheduleNext()
            }
            override fun onResponse(call: Call<ApiResponse<AnchorInfo>>, response: Response<ApiResponse<AnchorInfo>>) {
                scheduled = false
                // scheduled is cleared above first; otherwise scheduleNext would return at once.
                if (response.body() == null || response.body()?.isError == true){
                    scheduleNext()
                    return
                }
                handleAnchor(response.body()?.data)
            }
        })
    }

    private fun handleAnchor(anchorInfo: AnchorInfo?) {
        val userId = anchorInfo?.userId

        if (anchorInfo == null || userId.isNullOrEmpty()) {
            scheduleNext()
            return
        }

        // If no callback is set, the anchor is dropped and polling stops here.
        this.anchorCallback?.invoke(anchorInfo)

    }

    fun scheduleNext() {
        if (scheduled || destroyed) return
        scheduled = true

        val aibConfig = UserSession.getInstance().getMainInfo().aibConfig
        // Interval is in seconds, defaulting to 60, and is converted to milliseconds below.
        val interval = aibConfig?.interval ?: 60

        handler.postDelayed({
            requestAnchor()
        }, interval * 1000L)
    }

    fun setAnchorCallback(callback: ((AnchorInfo) -> Unit)?) {
        this.anchorCallback = callback
    }

    override fun onDestroy() {
        destroyed = true
        // Removes any pending requestAnchor so that nothing runs after destruction.
        handler.removeCallbacksAndMessages(null)
        anchorCallback = null
        super.onDestroy()
    }


}
