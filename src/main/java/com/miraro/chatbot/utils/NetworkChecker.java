package com.miraro.chatbot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network (needs ACCESS_NETWORK_STATE). */
public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
