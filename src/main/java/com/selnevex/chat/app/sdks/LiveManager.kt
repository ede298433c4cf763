package com.selnevex.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.module.state.EndCallCode
import com.selnevex.chat.util.Logger
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveManager {
    private fun retryGetToken(){
        // The 1 s wait runs off the main thread, and retryLogin then runs on the main thread.
        GlobalScope.launch {
            delay(1000)
            GlobalScope.launch(Dispatchers.Main) {
                retryLogin()
            }
        }
    }

    private fun onLocalInvitationAccepted(){
        val callState = callState.value
        // Only state 2 advances to 3, and any other state is left unchanged.
        if (callState == 2) {
            this.callState.value = 3
        }
    }

    //region login callback
    class LoginCallback(private val manager: LiveManager) : ResultCallback<Void> {
        override fun onFailure(errorInfo: ErrorInfo?) {
            Logger.log("LiveManager", "login@onFailure:${errorInfo}")
            // The event name carries the error code, or -1 when errorInfo is null.
            Analytics.trackEvent("AgoraLoginFailure${errorInfo?.errorCode ?: -1}")
            // Code 6 retries login at once with no delay.
            if(errorInfo != null && errorInfo.errorCode == 6){
                manager.retryLogin()
            }
            // Code 9 waits 1 s, fetches a new token, and logs in again.
            if(errorInfo != null && errorInfo.errorCode == 9){
                GlobalScope.launch {
                    delay(1000)
                    API.shared.generateAgoraToken(type = "1",videoId = "")
                    { tokenResult, failResult ->
                        this@LoginCallback.manager.rtmAppId = tokenResult?.appId
                        val logContent = "token:uid:${UserSession.getPushToken()!!}:$failResult:$tokenResult"
                        Logger.log("LiveManager",logContent)
                        Analytics.trackEvent(logContent)
                        if(tokenResult != null){
                            this@LoginCallback.manager.logIn(tokenResult, UserSession.getPushToken()!!)
                        }
                    }
                }
            }
        }

        override fun onSuccess(responseInfo: Void?) {
            Logger.log("LiveManager", "login@onSuccess")
        }
    }
    //endregion

    //region rtcEventHandler
    class RtcEventHandler(private val manager: LiveManager) : IRtcEngineEventHandler() {
        override fun onError(err: Int) {
            super.onError(err)
            Logger.log("LiveManager", "onError$err")
            Analytics.trackEvent("onError$err")
        }

        override fun onRemoteVideoStateChanged(
            uid: Int,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            Logger.log("LiveManager", "onRemoteVideoStateChanged${uid}")
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            Analytics.trackEvent("onConnectionLost")
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // Reason 3 ends the call for the current channel.
            if(reason == 3){
                manager.endCall(manager.channelName.value, EndCallCode.DEFAULT)
            }
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            val callState = manager.callState.value
            // State 0 skips both the invitation accept and send.
            if (callState == 0){
                return
            }
            Logger.log("LiveManager", "channel:${channel}uid:${uid}elapsed:${elapsed}")
            //加入通道成功后，发送邀请
            if(manager.remoteInvitation != null){
                manager.rtmClient.rtmCallManager.acceptRemoteInvitation(
                    manager.remoteInvitation, object : ResultCallback<Void?> {
                        override fun onSuccess(void: Void?) {
                            manager.onInvitationSucceeded()
                        }

                        override fun onFailure(errorInfo: ErrorInfo?) {
                            Logger.log("LiveManager", "acceptRemoteInvitation@onFailure:" + errorInfo)
                            manager.showCallMessage(null, R.string.call_failed, null)
                            Analytics.trackEvent("acceptRemoteInvitation@onFailure")
                        }
                    })
            }else if(manager.localInvitation != null){
                manager.rtmClient.rtmCallManager.sendLocalInvitation(manager.localInvitation,object : ResultCallback<Void?>{
                    override fun onSuccess(void: Void?) {
                        manager.onInvitationSucceeded()
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        Logger.log("LiveManager", "sendLocalInvitation@onFailure:" + errorInfo)
                        manager.showCallMessage(null, R.string.call_failed, null)
                        Analytics.trackEvent("rtmCreateCall@onFailure")
                    }
                })
            }
        }
        /**
         * The result is the call time since baseDuration, floored at 0. For example, totalDuration
         * 185 with baseDuration 5 gives 180.
         */
        override fun onRtcStats(stats: RtcStats?) {
            super.onRtcStats(stats)
            var  rtcDuration  = stats?.totalDuration ?: 0
            rtcDuration -= manager.baseDuration
            if (rtcDuration < 0) {
                rtcDuration = 0
            }
            // Billing ticks on each whole minute after the first, and only in call state 5. Zero,
            // including a clamped negative, never bills because of the > 59 bound. For example,
            // 180 ticks and 150 does not.
            if (rtcDuration > 59 && rtcDuration % 60  == 0){
                val callState = manager.callState.value
                if(callState != null && callState == 5){
                    //计费
                    manager.tickBilling()
                }
            }
            // callDuration is written on the main thread, not on the thread that delivered the
            // stats.
            GlobalScope.launch(Dispatchers.Main) {
                manager.callDuration.value = rtcDuration
            }

        }


        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            // uids between 8888 and 9999 are ignored
            if(uid < 9999 && uid > 8888){
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                manager.setCountdown(0)
                manager.setRetryCount(0)
                manager.setRemoteStatus(0)
                val uuid = UserSession.getPushToken()
                // toInt() throws if the push token is not numeric. The channel is rejoined only
                // for a uid other than our own.
                if (uuid != null && uid != uuid.toInt()) {
                    manager.channelName.value?.let { manager.joinChannel(it) }
                }
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            Logger.log("LiveManager", "onUserOffline:${uid}")
            // uids between 8888 and 9999 are ignored
            if(uid < 9999 && uid > 8888){
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                manager.channelName.value?.let {
                    val channelName = it
                    val callState = manager.callState.value
                    // The state moves to 6 before hangUp and leaveChannel run.
                    if (callState != null && callState == 5) {
                        manager.callState.value = 6
                        // A remote uid ends with REFUSE_CALL and our own uid with DEFAULT. The !!
                        // throws if the push token is null.
                        if(uid != UserSession.getPushToken()!!.toInt()){
                            manager.hangUp(channelName,EndCallCode.REFUSE_CALL)
                        }else{
                            manager.hangUp(channelName, EndCallCode.DEFAULT)
                        }
                        manager.leaveChannel(channelName)
                    }else{
                        manager.showCallMessage(channelName, R.string.str_call_hangup_tips, MessageStatus.CallWithOffline)
                    }
                }
                
            }
        }
    }
    //endregion
}
