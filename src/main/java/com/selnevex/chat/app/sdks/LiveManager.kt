package com.selnevex.chat.app.sdks

import android.content.Context
import android.content.Intent
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.microsoft.appcenter.analytics.Analytics
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.session.SingleLiveEvent
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.CallApi
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.call.CallChannelBean
import com.selnevex.chat.data.model.call.CallDetailBean
import com.selnevex.chat.data.model.call.CallEndBean
import com.selnevex.chat.data.model.call.CallTokenBean
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.data.model.chat.ChatMsg
import com.selnevex.chat.module.message.conversation.MessageHelper
import com.selnevex.chat.module.state.EndCallCode
import com.selnevex.chat.util.Logger
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClientListener
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.selnevex.chat.util.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The video-call session: Agora RTM for signalling (login, invitations) and RTC for the channel.
 * callState: 0 idle, 2 ringing (our invitation out, or the host's call in), 3 accepted (both
 * joining), 5 in the call (billed a minute at a time on the server), 6 ending.
 */
class LiveManager internal constructor() {
    val callState = MutableLiveData(0)
    val callDuration = MutableLiveData(0)
    val channelName = MutableLiveData<String>()
    /** RTC seconds of the channel before the call started (the ringing), left out of its length. */
    var baseDuration = 0
    @set:JvmName("putRetryCount")
    var retryCount = 0
    var rtmAppId: String? = null
    var remoteInvitation: RemoteInvitation? = null
    var localInvitation: LocalInvitation? = null
    private var countdown = 0
    private var remoteStatus = 0
    private var rtmLoggedIn = false
    private var rtmToken: CallTokenBean? = null
    /** The RTC seconds of the channel so far (the last statistics). */
    private var rtcSeconds = 0
    private var connectingTimer: Timer? = null
    // One-shot events: each reaches the call screen showing when it comes, not the next call's.
    private val chatMessages = SingleLiveEvent<ChatMsg>()
    private val giftRequests = SingleLiveEvent<ReceivedDemandGiftMessage>()
    val rtmClient: RtmClient by lazy {
        RtmClient.createInstance(App.getContext(), rtmAppId, object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {
                // Aborted (this user logged in elsewhere): log in again a while later.
                if (state == 5) {
                    rtmLoggedIn = false
                    GlobalScope.launch { retryLoginAfterDelay() }
                }
            }

            override fun onTokenExpired() {
                GlobalScope.launch {
                    API.shared.generateAgoraToken(type = "1", videoId = "") { tokenResult, _ ->
                        tokenResult?.let {
                            rtmToken = it
                            rtmClient.renewToken(it.token, RenewTokenCallback())
                        }
                    }
                }
            }
        }).also { it.rtmCallManager.setEventListener(CallEventListener(this)) }
    }
    private val rtcEngine: RtcEngine by lazy { RtcEngine.create(App.getContext(), rtmAppId, RtcEventHandler(this)) }

    /** An error of the call to show on the call screen. */
    class StatusInfo(val code: Int, val message: String?)

    val statusInfo = SingleLiveEvent<StatusInfo>()
    /** The channel of the present call (the server's room id). */
    val roomId = MutableLiveData<String>()
    /** Set when the full-screen and the small video should trade places. */
    val videoSwitchEvent = MutableLiveData<Boolean>()
    /** The summary of the last ended call (POST /chat/video/end). */
    val callEndLiveData = MutableLiveData<CallEndBean>()
    val endCallLiveData: MutableLiveData<CallEndBean> get() = callEndLiveData
    /** The anchor of the present or last call. */
    var anchorInfo: AnchorInfo? = null
    var currentAnchor: User? = null
    var liveType = 0
    private val callApi: CallApi get() = ApiClient.retrofit.create(CallApi::class.java)

    fun chatMessages(): MutableLiveData<ChatMsg> = chatMessages

    fun giftRequests(): MutableLiveData<ReceivedDemandGiftMessage> = giftRequests

    /** Logs in to RTM again when the app comes back with a logged-in user. */
    fun resume() {
        if (UserSession.isLoggedIn && !rtmLoggedIn) {
            retryGetToken()
        }
    }

    /** Leaves any call and logs out of RTM (at logout). */
    fun stop() {
        channelName.value?.let { leaveChannel(it) }
        if (rtmLoggedIn) {
            rtmClient.logout(LogoutCallback())
            rtmLoggedIn = false
        }
        rtmToken = null
        remoteInvitation = null
        localInvitation = null
    }

    /** Logs in to RTM with the last token, or fetches one first. */
    fun retryLogin() {
        val token = rtmToken
        if (token == null) {
            GlobalScope.launch {
                API.shared.generateAgoraToken(type = "1", videoId = "") { tokenResult, _ ->
                    if (tokenResult != null) {
                        rtmAppId = tokenResult.appId
                        GlobalScope.launch(Dispatchers.Main) { logIn(tokenResult, UserSession.userId) }
                    }
                }
            }
        } else {
            logIn(token, UserSession.userId)
        }
    }

    fun logIn(token: CallTokenBean, uid: String) {
        rtmToken = token
        rtmClient.login(token.token, uid, object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                rtmLoggedIn = true
                LoginCallback(this@LiveManager).onSuccess(responseInfo)
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                LoginCallback(this@LiveManager).onFailure(errorInfo)
            }
        })
    }

    /** Enters the RTC channel; the invitation goes out, or is accepted, once in (RtcEventHandler). */
    private fun enterChannel(channel: String) {
        channelName.value = channel
        rtcSeconds = 0
        rtcEngine.joinChannel(rtmToken?.token, channel, null, UserSession.userId.toIntOrNull() ?: 0)
    }

    /**
     * The other side is in the channel: the call starts on the server (its first minute billed)
     * and here (state 5), counted from now.
     */
    fun joinChannel(channel: String) {
        val state = callState.value
        if (state != 2 && state != 3) return
        stopConnecting()
        callApi.joinCall(channel).enqueue(CallTokenCallback())
        callApi.startCall(channel).enqueue(DetailCallback(channel))
        baseDuration = rtcSeconds
        callState.value = 5
    }

    fun leaveChannel(channel: String) {
        if (channelName.value == channel) {
            rtcEngine.leaveChannel()
            callApi.leaveCall(channel).enqueue(LeaveChannelCallback())
            channelName.value = null
            // The room was this call's: the next call has none until the server gives it one.
            roomId.value = null
            callState.value = 0
            callDuration.value = 0
        }
    }

    /** Our invitation reached the host, or we accepted the host's: connecting until both are in. */
    fun onInvitationSucceeded() {
        if (remoteInvitation != null) {
            onLocalInvitationAccepted()
        }
    }

    /** Ends the call in [channel] for [code]. */
    fun hangUp(channel: String?, code: EndCallCode) {
        endCall(channel, code)
    }

    /**
     * Ends the call on the server (its summary goes to callEndLiveData, see EndCallCallback), turns
     * down an invitation still ringing, moves a running call to state 6 and leaves the channel. A
     * call without a room (an offer or a host's call turned down before answering) just ends: state
     * 0, with no summary.
     */
    fun endCall(channel: String?, code: EndCallCode) {
        Logger.log("LiveManager", "endCall:$channel:$code")
        stopConnecting()
        handleEndCall(channel, code)
        val state = callState.value
        localInvitation?.takeIf { state == 2 || state == 3 }?.let { rtmClient.rtmCallManager.cancelLocalInvitation(it, null) }
        remoteInvitation?.takeIf { state == 2 || state == 3 }?.let { refuse(it) }
        localInvitation = null
        remoteInvitation = null
        if (channel.isNullOrEmpty()) {
            callState.value = 0
        } else if (state != null && state != 0 && state != 6) {
            callState.value = 6
        }
        channel?.let { leaveChannel(it) }
    }

    /** Asks the server to end the call of channel [text]; EndCallCallback retries a failure. */
    fun handleEndCall(text: String?, code: EndCallCode) {
        if (text.isNullOrEmpty()) return
        callApi.endCall(text, code.type).enqueue(EndCallCallback(this, code, text))
    }

    /** The coins left after a call or a minute of it, as the server counts them. */
    fun updateRemainCoins(remainCoins: Long?) {
        if (remainCoins == null) return
        val account = UserSession.getInstance().getUserAccount()
        account.gemsBalance = remainCoins
        UserSession.getInstance().setUserAccount("live", account)
    }

    /** Tells [anchor] in the chat how the call went: [text] is its length or what happened. */
    fun sendCallStatus(anchor: AnchorInfo, text: String, status: MessageStatus) {
        MessageHelper.sendVideoCallStatus(anchor.userId, anchor.userName, text, status, null)
    }

    /**
     * Calls [anchor]: asks the server for a channel (POST /chat/video/call), joins it and sends the
     * RTM invitation once joined (RtcEventHandler.onJoinChannelSuccess). State 2 while it rings.
     * When [anchor] is calling us, this answers: joins the invitation's channel and accepts it.
     */
    fun startCall(anchor: AnchorInfo, liveType: Int) {
        changeLiveType(anchor, liveType)
        // The summary page waits for this call's end, not the last one's.
        callEndLiveData.value = null
        val calleeId = anchor.userId
        val incoming = remoteInvitation
        if (incoming != null && incoming.callerId == calleeId) {
            callState.value = 2
            roomId.value = incoming.channelId
            enterChannel(incoming.channelId)
            return
        }
        val uid = calleeId?.toIntOrNull()
        if (calleeId == null || uid == null) {
            failCall(0, null)
            return
        }
        callState.value = 2
        callApi.makeCall(uid, liveType).enqueue(object : Callback<ApiResponse<CallChannelBean>> {
            override fun onResponse(call: Call<ApiResponse<CallChannelBean>>, response: Response<ApiResponse<CallChannelBean>>) {
                val body = response.body()
                val bean = body?.takeIf { it.isSuccess }?.data
                val channel = bean?.channel
                if (channel.isNullOrEmpty()) {
                    failCall(body?.code ?: response.code(), body?.msg)
                    return
                }
                // Cancelled while the request was out.
                if (callState.value != 2) {
                    callApi.cancelCall(channel).enqueue(FinishCallCallback())
                    return
                }
                if (rtmAppId.isNullOrEmpty()) {
                    rtmAppId = bean.appId
                }
                if (rtmAppId.isNullOrEmpty()) {
                    failCall(0, null)
                    return
                }
                roomId.value = channel
                localInvitation = rtmClient.rtmCallManager.createLocalInvitation(calleeId).also {
                    it.channelId = channel
                }
                enterChannel(channel)
            }

            override fun onFailure(call: Call<ApiResponse<CallChannelBean>>, t: Throwable) {
                Analytics.trackEvent("makeCall@onFailure")
                failCall(-1, null)
            }
        })
    }

    /** Ends the present call (its room) the ordinary way. */
    fun endCall() {
        endCall(roomId.value, EndCallCode.DEFAULT)
    }

    /** Makes [anchor] the anchor of the present call, with live type [type], without calling. */
    fun changeLiveType(anchor: AnchorInfo, type: Int) {
        anchorInfo = anchor
        currentAnchor = User().apply {
            userId = anchor.userId
            userName = anchor.userName
            avatar = anchor.avatar
            state = anchor.state
        }
        liveType = type
    }

    fun startLive(anchor: AnchorInfo, liveType: Int) {
        startCall(anchor, liveType)
    }

    /** Calls the last anchor again. */
    fun retry() {
        anchorInfo?.let { startCall(it, liveType) }
    }

    /** Cancels a call not yet started: the RTM invitation, the server's channel and the RTC channel. */
    fun cancelCall() {
        stopConnecting()
        val channel = roomId.value
        localInvitation?.let { rtmClient.rtmCallManager.cancelLocalInvitation(it, null) }
        localInvitation = null
        remoteInvitation?.let { refuse(it) }
        remoteInvitation = null
        if (!channel.isNullOrEmpty()) {
            callApi.cancelCall(channel).enqueue(FinishCallCallback())
        }
        channel?.let { leaveChannel(it) }
        callState.value = 0
    }

    fun getCurrent(): LiveManager = this

    /** Drops the present call without telling the server, and forgets its anchor. */
    fun release() {
        channelName.value?.let { leaveChannel(it) }
        localInvitation = null
        remoteInvitation = null
        anchorInfo = null
        currentAnchor = null
        callState.value = 0
    }

    /** Shows the remote user [uid] in [container]. */
    fun setupRemoteVideo(context: Context, container: ViewGroup, uid: Int): VideoCanvas {
        val view = RtcEngine.CreateRendererView(context)
        container.removeAllViews()
        container.addView(view)
        val canvas = VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid)
        rtcEngine.setupRemoteVideo(canvas)
        return canvas
    }

    /** Shows the local camera in [container], drawn above the full-screen video. */
    fun setupLocalVideo(context: Context, container: ViewGroup, uid: Int): VideoCanvas {
        val view: SurfaceView = RtcEngine.CreateRendererView(context)
        view.setZOrderMediaOverlay(true)
        container.removeAllViews()
        container.addView(view)
        val canvas = VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0)
        rtcEngine.enableVideo()
        rtcEngine.setupLocalVideo(canvas)
        rtcEngine.startPreview()
        return canvas
    }

    private fun failCall(code: Int, message: String?) {
        callState.value = 0
        statusInfo.value = StatusInfo(code, message ?: App.getContext().getString(R.string.call_failed))
    }

    /** Turns the host's call down, over RTM and on the server. */
    private fun refuse(invitation: RemoteInvitation) {
        rtmClient.rtmCallManager.refuseRemoteInvitation(invitation, null)
        callApi.refuseCall(invitation.channelId).enqueue(CallTokenCallback())
    }

    /** Both have answered: the host has [CONNECTING_SECONDS] to come into the channel. */
    private fun startConnecting() {
        stopConnecting()
        connectingTimer = Timer().also { it.schedule(ConnectingTimerTask(this), CONNECTING_SECONDS * 1000L) }
    }

    private fun stopConnecting() {
        connectingTimer?.cancel()
        connectingTimer = null
    }

    /** A start or a billed minute: the coins left; a call the server ended (coins ran out) ends here. */
    private inner class DetailCallback(private val channel: String) : Callback<ApiResponse<CallDetailBean>> {
        override fun onResponse(call: Call<ApiResponse<CallDetailBean>>, response: Response<ApiResponse<CallDetailBean>>) {
            val detail = response.body()?.takeIf { it.isSuccess }?.data ?: return
            updateRemainCoins(detail.remainCoins)
            if (detail.status != 1 && channelName.value == channel && callState.value == 5) {
                endCall(channel, EndCallCode.DEFAULT)
            }
        }

        override fun onFailure(call: Call<ApiResponse<CallDetailBean>>, t: Throwable) {
            Analytics.trackEvent("syncCall@onFailure")
        }
    }

    /**
     * A call that failed or was dropped before it started: the message shows on the call screen
     * (statusInfo), [status] goes to the anchor's chat, and the call is cancelled.
     */
    fun showCallMessage(channel: String?, @StringRes text: Int, status: MessageStatus?) {
        val message = App.getContext().getString(text)
        Logger.log("LiveManager", "call:$channel:$message:$status")
        val anchor = anchorInfo
        if (status != null && anchor != null) {
            sendCallStatus(anchor, message, status)
        }
        cancelCall()
        statusInfo.value = StatusInfo(0, message)
    }

    /** A minute more of the call: billed on the server (POST /chat/video/sync). */
    fun tickBilling() {
        val channel = channelName.value ?: return
        callApi.syncCall(channel).enqueue(DetailCallback(channel))
    }

    fun setCountdown(seconds: Int) {
        countdown = seconds
    }

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun setRemoteStatus(status: Int) {
        remoteStatus = status
    }

    /** The host's answer to our invitation, and the host's calls to us. */
    private class CallEventListener(private val manager: LiveManager) : RtmCallEventListener {
        override fun onLocalInvitationAccepted(invitation: LocalInvitation, response: String?) {
            GlobalScope.launch(Dispatchers.Main) { manager.onLocalInvitationAccepted() }
        }

        override fun onLocalInvitationRefused(invitation: LocalInvitation, response: String?) {
            GlobalScope.launch(Dispatchers.Main) {
                if (invitation == manager.localInvitation) {
                    manager.showCallMessage(invitation.channelId, R.string.call_refused, MessageStatus.CallWithRejected)
                }
            }
        }

        override fun onLocalInvitationFailure(invitation: LocalInvitation, errorCode: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                if (invitation == manager.localInvitation) {
                    manager.showCallMessage(invitation.channelId, R.string.call_host_offline, MessageStatus.CallWithOffline)
                }
            }
        }

        /** The host calls: when free, the answer screen opens (ReceiveCallReceiver); else it is turned down. */
        override fun onRemoteInvitationReceived(invitation: RemoteInvitation) {
            if (manager.callState.value != 0 || manager.remoteInvitation != null) {
                manager.refuse(invitation)
                return
            }
            manager.remoteInvitation = invitation
            val context = App.getContext()
            context.sendBroadcast(
                Intent(receiveCallAction).setPackage(context.packageName)
                    .putExtra("caller_id", invitation.callerId)
                    .putExtra("caller_channel", invitation.channelId)
                    .putExtra("callee_token", manager.rtmToken?.token)
            )
        }

        override fun onRemoteInvitationCanceled(invitation: RemoteInvitation) {
            GlobalScope.launch(Dispatchers.Main) {
                if (invitation == manager.remoteInvitation) {
                    manager.remoteInvitation = null
                    manager.showCallMessage(null, R.string.str_call_hangup_tips, null)
                }
            }
        }
    }

    enum class MessageStatus { CallWithOffline, CallWithOtherAccept, CallWithRejected, CallWithNoAnswer, CallWithCancel }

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
            startConnecting()
        }
    }

    //region login callback
    class LoginCallback(private val manager: LiveManager) : ResultCallback<Void> {
        override fun onFailure(errorInfo: ErrorInfo?) {
            Logger.log("LiveManager", "login@onFailure:${errorInfo}")
            // The event name carries the error code, or -1 when errorInfo is null.
            Analytics.trackEvent("AgoraLoginFailure${errorInfo?.errorCode ?: -1}")
            // Code 6 drops the stored token and logs in again with a new one.
            if(errorInfo != null && errorInfo.errorCode == 6){
                manager.rtmToken = null
                manager.retryLogin()
            }
            // Code 9 waits 1 s, fetches a new token, and logs in again.
            if(errorInfo != null && errorInfo.errorCode == 9){
                GlobalScope.launch {
                    delay(1000)
                    API.shared.generateAgoraToken(type = "1",videoId = "")
                    { tokenResult, failResult ->
                        this@LoginCallback.manager.rtmAppId = tokenResult?.appId
                        val logContent = "token:uid:${UserSession.userId}:$failResult:$tokenResult"
                        Logger.log("LiveManager",logContent)
                        Analytics.trackEvent(logContent)
                        if(tokenResult != null){
                            this@LoginCallback.manager.logIn(tokenResult, UserSession.userId)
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
                GlobalScope.launch(Dispatchers.Main) {
                    manager.endCall(manager.channelName.value, EndCallCode.DEFAULT)
                }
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
                            GlobalScope.launch(Dispatchers.Main) { manager.onInvitationSucceeded() }
                        }

                        override fun onFailure(errorInfo: ErrorInfo?) {
                            Logger.log("LiveManager", "acceptRemoteInvitation@onFailure:" + errorInfo)
                            GlobalScope.launch(Dispatchers.Main) { manager.showCallMessage(null, R.string.call_failed, null) }
                            Analytics.trackEvent("acceptRemoteInvitation@onFailure")
                        }
                    })
            }else if(manager.localInvitation != null){
                manager.rtmClient.rtmCallManager.sendLocalInvitation(manager.localInvitation,object : ResultCallback<Void?>{
                    override fun onSuccess(void: Void?) {
                        GlobalScope.launch(Dispatchers.Main) { manager.onInvitationSucceeded() }
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        Logger.log("LiveManager", "sendLocalInvitation@onFailure:" + errorInfo)
                        GlobalScope.launch(Dispatchers.Main) { manager.showCallMessage(null, R.string.call_failed, null) }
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
            manager.rtcSeconds = stats?.totalDuration ?: 0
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
                val uuid = UserSession.userId
                // toInt() throws if the user id is not numeric. The channel is rejoined only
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
                        // A remote uid ends with REFUSE_CALL and our own uid with DEFAULT. toInt()
                        // throws if the user id is not numeric.
                        if(uid != UserSession.userId.toInt()){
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

    companion object {
        private val instance = LiveManagerFactory()

        /** The broadcast action of an incoming call (ReceiveCallReceiver). */
        const val receiveCallAction = "com.selnevex.chat.intent.action.RECEIVE_CALL"

        @JvmStatic
        fun getInstance(): LiveManager = instance

        /** The same instance (MockLiveFragment2 calls it by this name). */
        @JvmStatic
        fun init(): LiveManager = instance

        /** Seconds the host has to come into the channel once the call is answered. */
        const val CONNECTING_SECONDS = 15
    }
}
