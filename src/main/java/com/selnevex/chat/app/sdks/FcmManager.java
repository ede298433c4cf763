/*
 * Sets up Firebase push for the logged-in user. registerPushToken asks Firebase for the
 * registration token asynchronously and calls subscribeTopics at once, without waiting for the
 * token. When the token arrives, uploadPushToken hands it to the Tencent IM offline-push manager.
 * If App's push-registered flag is still false, it also reports the token through
 * ApiRequests.checkFlag and then sets the flag. The topics cover country, country code, VIP state,
 * paid state, header-prefixed paid state and channel id. Every completion listener only logs,
 * without checking whether the task succeeded.
 */
package com.selnevex.chat.app.sdks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selnevex.chat.app.App;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.account.AccountStatus;
import com.selnevex.chat.data.api.ApiRequests;
import com.selnevex.chat.util.Logger;
import com.selnevex.chat.util.network.HeaderUtil;
import app.common.callback.TypedCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class FcmManager {

    public static void subscribeTopics() {
        // Topic names come straight from the current login user. The success message is logged
        // even when the task failed, because the task is not inspected.
        FirebaseMessaging.getInstance().subscribeToTopic(UserSession.currentLoginUser().getCountry()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeToTopic Successed");
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic(UserSession.currentLoginUser().getCountryCode()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeToTopic Successed");
            }
        });

        // VIP and paid state are read from AccountStatus, not from the user account used
        // elsewhere.
        FirebaseMessaging.getInstance().subscribeToTopic(AccountStatus.getInstance().isVip() ? "vip" : "noVip").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeToTopic Successed");
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic(AccountStatus.getInstance().isPaid() ? "paid" : "noPaid").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeChanelToTopic Successed");
            }
        });
        // The header prefix is joined directly to "paid" or "noPaid", with no separator.
        FirebaseMessaging.getInstance().subscribeToTopic(HeaderUtil.getHeaderPrefix() + (AccountStatus.getInstance().isPaid() ? "paid" : "noPaid")).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeChanelToTopic Successed");
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic(App.getChannelId()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info("FirebaseSdk", "subscribeChanelToTopic Successed");
            }
        });
    }

    public static void registerPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the error is logged and no token is uploaded. Nothing here
                        // retries.
                        if (!task.isSuccessful()) {
                            Logger.error("FirebaseSdk", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        uploadPushToken(task.getResult());
                    }
                });

        // This runs right after the token request is made, so topics are subscribed even if the
        // token fetch later fails.
        subscribeTopics();
    }

    public static void uploadPushToken(String token) {
        // Returning before the flag is set means a later call, once the user is logged in, can
        // still upload the token.
        if (!UserSession.isLoggedIn()) {
            return;
        }

        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(
                13109L,
                token
        );

        // The result is only logged, so a failed push configuration does not stop the backend
        // report below.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Logger.info("FirebaseSdk", "setOfflinePushConfig result error");
            }

            @Override
            public void onSuccess() {
                Logger.info("FirebaseSdk", "setOfflinePushConfig result success");
            }
        });

        // The backend is told about the token only while the app-wide flag is false.
        if(!App.isPushRegistered()) {
            ApiRequests.checkFlag(token, new TypedCallback<Boolean>() {
                @Override
                public void onItem(Boolean aBoolean) {
                    Logger.info("FirebaseSdk", "postPushMessageToken result " + aBoolean);
                }
            });
        }

        // The flag is set whether or not checkFlag ran or succeeded, so a failed report is not
        // retried while the flag stays true.
        App.setPushRegistered(true);
    }
}
