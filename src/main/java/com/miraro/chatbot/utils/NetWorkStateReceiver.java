package com.miraro.chatbot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a connectivity change while the chat is open: when the network is back, reconnects the chat links. */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (new NetworkChecker(context).isConnected()) {
            PushMessageHandler.checkNetwork(context);
        }
    }
}
