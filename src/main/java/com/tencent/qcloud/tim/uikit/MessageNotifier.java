package com.tencent.qcloud.tim.uikit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import androidx.core.app.NotificationCompat;

import com.selnevex.chat.R;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Shows a notification for each new chat message while the app is in the foreground, one per
 * sender, and clears them when the chat screen opens.
 */
public class MessageNotifier {
    private static final String CHANNEL = "chat_messages";
    private static final MessageNotifier INSTANCE = new MessageNotifier();
    private final Set<Integer> shown = new HashSet<>();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager() {
        Context context = TUIKit.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /** Notifies the new message, with its sender's name and its text when it has one. */
    public void notifyMessage(V2TIMMessage message) {
        Context context = TUIKit.getContext();
        String text = message.getTextElem() != null ? message.getTextElem().getText() : "";
        String sender = message.getNickName() != null ? message.getNickName() : message.getSender();
        int id = String.valueOf(message.getSender()).hashCode();
        shown.add(id);
        manager().notify(CHANNEL, id,
                new NotificationCompat.Builder(context, CHANNEL)
                        .setSmallIcon(R.drawable.ic_small_notify)
                        .setContentTitle(sender)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .build());
    }

    /** Clears the message notifications. */
    public void cancelAll() {
        for (int id : shown) {
            manager().cancel(CHANNEL, id);
        }
        shown.clear();
    }
}
