/*
 * Holds the chat kit's static state: the application context, the configs and a list of
 * IMEventListeners. init starts the IM SDK with the configs' SDK settings and registers one
 * forwarder that passes each new message to every listener. login and logout pass the SDK's result
 * to an optional IUIKitCallBack, tagging errors with the module name. getContext returns null
 * until init has run.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat kit's entry: initialises the IM SDK, logs in and out through it, and hands its new
 * messages to the app's IMEventListeners.
 */
public class TUIKit {
    private static final String MODULE = "TUIKit";
    /**
     * Copy-on-write, so the forwarder can loop over the listeners while others are added or
     * removed without a ConcurrentModificationException.
     */
    private static final List<IMEventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final V2TIMAdvancedMsgListener FORWARDER = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener l : LISTENERS) l.onNewMessage(msg);
        }
    };

    private static Context appContext;
    /**
     * Stays the default configs until init is given non-null ones.
     */
    private static TUIKitConfigs configs = TUIKitConfigs.getConfigs();

    private TUIKit() {
    }

    /** Starts the kit afresh: listeners of an earlier init are dropped. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        LISTENERS.clear();
        // Keeps the application context where there is one, so a passed Activity is not held by
        // this static field.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (configs != null) TUIKit.configs = configs;
        V2TIMManager.getInstance().initSDK(appContext, sdkAppID, TUIKit.configs.getSdkConfig());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(FORWARDER);
    }

    public static Context getContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    public static void login(String userID, String userSig, IUIKitCallBack callBack) {
        V2TIMManager.getInstance().login(userID, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Success carries no data, so callbacks get null.
                if (callBack != null) callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(MODULE, code, desc);
            }
        });
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(MODULE, code, desc);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        // A listener already in the list is not added again, so it gets each message once.
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LISTENERS.remove(listener);
    }
}
