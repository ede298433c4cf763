/*
 * Connects the logged-in app user to the Tencent IM SDK and routes what arrives from it. init
 * configures TUIKit with the server-supplied app id, registers message and connection listeners,
 * then calls loginIfNeeded. Login uses the stored signature or fetches a new one, and
 * loginWithSig's static flag keeps a second login from starting while one is in flight. Reconnects
 * and signature expiry feed back into the same login path with connectionListener. On success,
 * that listener refreshes the unread count and pushes the user's profile to IM. Incoming custom
 * messages pass through handleCustomMessage, whose result decides whether the normal notifier
 * runs.
 */
package com.selnevex.chat.app.sdks;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.session.EventBusUtilKt;
import com.selnevex.chat.app.session.TimLoginEvent;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.api.AccountApi;
import com.selnevex.chat.data.api.AccountUtils;
import com.selnevex.chat.data.model.chat.ChatMsg;
import com.selnevex.chat.data.model.other.FakeVideoCall;
import com.selnevex.chat.data.model.other.SdkConfig;
import com.selnevex.chat.data.model.user.LoginUser;
import com.selnevex.chat.module.message.conversation.UnreadCountLoader;
import com.selnevex.chat.util.Logger;
import com.selnevex.chat.util.network.ApiClient;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.qcloud.tim.uikit.MessageNotifier;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoVirtualMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;

import app.pricing.FakeVideoCallManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TimSdk {

    /**
     * Set when TUIKit.login starts and cleared in both of its callbacks. While it is set, further
     * loginWithSig calls return at once and their callback is never invoked.
     */
    private static boolean loggingIn;

    public interface LoginCallback {
        void onConnected(String userId);

        void onConnectFailed(String errMsg);
    }

    /**
     * Shared default callback used by init and by the disconnect and signature-expiry handlers. On
     * connect it reloads the unread count and pushes the current profile. updateSelfProfile does
     * nothing if there is no login user or the IM status is not LOGINED.
     */
    public static LoginCallback connectionListener = new LoginCallback() {
        @Override
        public void onConnected(String userId) {
            new UnreadCountLoader().run();
            updateSelfProfile(UserSession.currentLoginUser());
            Logger.d("TIMSdk", "connected success: " + userId);

        }

        @Override
        public void onConnectFailed(String errMsg) {
            Logger.d("TIMSdk", "connected failed:" + errMsg);
        }
    };

    /**
     * Fetches a fresh IM signature from the account API. The result is delivered on the main
     * thread. A request error or error result is logged and reported through onConnectFailed.
     */
    private static void fetchSigAndLogin(LoginCallback callback) {
        ApiClient.getRetrofit().create(AccountApi.class)
                .getTlsSig()
                .subscribeOn(
                        Schedulers.io()
                ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(res -> {
            // On success the new signature is saved to the session and then used for login. An
            // error result reports a fixed message, while a thrown error reports the throwable's
            // message.
            if (!AccountUtils.isError(res)) {
                UserSession.getInstance()
                        .updateTimSig(res.getData()
                                .getTimSig());
                loginWithSig(res.getData()
                        .getTimSig(), callback);
            } else {
                callback.onConnectFailed("getImToken error");
            }
        }, throwable -> {
            Logger.d("TIMSdk", "getImToken error");
            callback.onConnectFailed(throwable.getMessage());
        });
    }


    public static void loginIfNeeded(LoginCallback callback) {
        // Nothing happens, and the callback is not called, when no app user is logged in.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        int status = V2TIMManager.getInstance().getLoginStatus();
        // This also returns silently while IM is LOGINED or LOGINING, so repeated calls from
        // disconnect events do not stack logins.
        if (status != V2TIMManager.V2TIM_STATUS_LOGINED && status != V2TIMManager.V2TIM_STATUS_LOGINING) {
            String sig = UserSession.getInstance().getLoginUser().getTimSig();
            if (TextUtils.isEmpty(sig)) {
                fetchSigAndLogin(callback);  // 没有 sig，尝试拉取
            } else {
                loginWithSig(sig, callback);
            }
        }
    }


    public static void init(Application application) {
        // The configs are filled in before TUIKit.init so the SDK starts with them.
        TUIKitConfigs tuiKitConfigs = TUIKit.getConfigs();
        tuiKitConfigs.setSdkConfig(new V2TIMSDKConfig());
        tuiKitConfigs.setCustomFaceConfig(new CustomFaceConfig());
        GeneralConfig uiConfig = new GeneralConfig();
        uiConfig.setLogLevel(0);
        tuiKitConfigs.setGeneralConfig(uiConfig);
        SdkConfig sdkConfig = UserSession.getInstance()
                .getMainInfo()
                .getSdkConfig();
        if (sdkConfig == null || sdkConfig.timConfig == null) {
            // fallback SDK app id when the server sends no TIM config
            TUIKit.init(application, 0, tuiKitConfigs);
        } else {
            TUIKit.init(application, sdkConfig.timConfig.timSdkAppId, tuiKitConfigs);
        }
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // The home badge counts each message as it arrives, wherever the user is.
                new UnreadCountLoader().run();
                // The unread count is refreshed for every message first. The notifier then runs
                // only for messages handleCustomMessage did not consume, and only while the app is
                // in the foreground.
                if (!handleCustomMessage(msg)) {
                    if (!App.isInBackground()) {
                        MessageNotifier.getInstance().notifyMessage(msg);
                    }
                }
            }

            @Override
            public void onUserSigExpired() {
                // fetch a fresh signature and log in again
                fetchSigAndLogin(connectionListener);
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // If IM still reports LOGINED or LOGINING at this point, loginIfNeeded does
                // nothing.
                loginIfNeeded(connectionListener);
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                // Each one-to-one text message is also published to LiveManager's chat-message
                // holder as a ChatMsg built from the text and the sender's nickname and id.
                LiveManager.getInstance().chatMessages().setValue(new ChatMsg(text, sender.getNickName(), true, sender.getUserID()));
            }
        });
        loginIfNeeded(connectionListener);
    }

    public static void logout() {
        // Both callbacks are empty, so the logout outcome is ignored.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    public static boolean isLoggedIn() {
        // Only LOGINED counts, so a login still in progress returns false. The raw status is
        // logged on every call.
        int status = V2TIMManager.getInstance().getLoginStatus();
        Logger.d("TIMSdk", status + ">>");
        return status == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * The app user id is passed as the IM user id. The same value is reported through
     * onConnected.
     */
    private static void loginWithSig(String sig, LoginCallback callback) {
        // A second call made while a login is pending is dropped without calling its callback.
        if (loggingIn) return;
        loggingIn = true;
        TUIKit.login(UserSession.getUserId(), sig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.d("TIMSdk", "login onError");
                callback.onConnectFailed(errMsg);
                // The flag is cleared only after the callback returns. If the callback starts
                // another login, that login is dropped by the guard above.
                loggingIn = false;
            }

            @Override
            public void onSuccess(Object data) {
                Logger.d("TIMSdk", "login onSuccess");
                // The success callback runs before TimLoginEvent is posted, so
                // connectionListener's profile update is issued before event subscribers hear of
                // the login.
                callback.onConnected(UserSession.getUserId());
                EventBusUtilKt.postEvent(new TimLoginEvent());
                loggingIn = false;
            }
        });
    }

    /**
     * Returns silently when the user is null or IM is not LOGINED.
     */
    public static void updateSelfProfile(LoginUser user) {
        if (user == null) return;
        if (isLoggedIn()) {
            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
            // The avatar is sent only when non-empty, leaving the IM face URL unchanged otherwise.
            // The nickname and signature are always sent as they are.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                v2TIMUserFullInfo.setFaceUrl(user.getAvatar());
            }
            v2TIMUserFullInfo.setNickname(user.getUserName());
            v2TIMUserFullInfo.setSelfSignature(user.getAbout());
            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Logger.e("TIMSdk", "modifySelfProfile err code = " + code + ", desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    Logger.i("TIMSdk", "modifySelfProfile success");
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        // After the server accepts the change, the local TUIKit config mirrors the
                        // same avatar and nickname. On error only a log line is written.
                        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(user.getAvatar());
                    }
                    TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(user.getUserName());
                }
            });
        }
    }

    /**
     * Returns true when the message is consumed and must not be shown as a notification. A null
     * message counts as consumed, and a non-custom message returns false at once.
     */
    public static boolean handleCustomMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) return true;
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return false;
        try {
            // Parse failures, and a null businessID hitting the string switch, throw inside the
            // try. They are logged, and the method returns false.
            String data = new String(v2TIMMessage.getCustomElem().getData());
            MessageCustom messageCustom = JSON.parseObject(data, MessageCustom.class);
            if (messageCustom == null) return false;
            int type = -1;
            // Each known businessID maps to a type number. Only types 2 and 6 have actions below,
            // so every other ID, known or not, falls through to false.
            switch (messageCustom.businessID) {
                case "gift":
                    type = 0;
                    break;
                case "video_call_status":
                    type = 1;
                    break;
                case "virtual_video":
                    type = 2;
                    break;
                case "remote_voice":
                    type = 3;
                    break;
                case "remote_video":
                    type = 4;
                    break;
                case "remote_image":
                    type = 5;
                    break;
                case "request_gift":
                    type = 6;
                    break;
            }

            switch (type) {
                case 2:
                    // The conversation is marked read first, and the message is deleted only after
                    // that succeeds. A failed mark is ignored, so the message is kept.
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(v2TIMMessage.getUserID(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            List<V2TIMMessage> list = new ArrayList<>();
                            list.add(v2TIMMessage);
                            V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    Logger.e("TIMSdk", "delete onSuccess");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Logger.e("TIMSdk", "delete onError" + code + ":" + desc);
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    // The fake video call is recorded immediately without waiting for the mark and
                    // delete. Its receive time converts the message timestamp from seconds to
                    // milliseconds, so 42 becomes 42000.
                    VideoVirtualMessage videoVirtualMessage = new VideoVirtualMessage(messageCustom.content);
                    FakeVideoCall fakeVideoCall = new FakeVideoCall();
                    fakeVideoCall.setVideoId(videoVirtualMessage.getVideoId());
                    fakeVideoCall.setUserId(v2TIMMessage.getUserID());
                    fakeVideoCall.setVideoUrl(videoVirtualMessage.getVideoUrl());
                    fakeVideoCall.setReveiveTime(v2TIMMessage.getTimestamp() * 1000L);
                    FakeVideoCallManager.getSharedInstance().addAndPersist(fakeVideoCall);
                    return true;
                case 6:
                    // The gift request is published to LiveManager, yet the method returns false,
                    // so the normal notification still appears in the foreground.
                    ReceivedDemandGiftMessage receivedDemandGiftMessage = new ReceivedDemandGiftMessage(messageCustom.content);
                    LiveManager.getInstance().giftRequests().setValue(receivedDemandGiftMessage);
                    return false;
            }
        } catch (Exception e) {
            Logger.e("TIMSdk", e.getMessage());
        }
        return false;
    }

}
