/*
 * Keeps one payment dialog and routes its show and visibility changes through a static Handler, so
 * they run on that Handler's looper thread instead of the caller's. create posts message 0 to show
 * the new dialog, and setVisible posts message 4 carrying a Boolean. dismissDialog acts at once on
 * the calling thread.
 */
package com.miraro.chatbot.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.miraro.chatbot.dialog.MultiPaymentView;
import com.miraro.chatbot.model.ChatMessage;

public class DialogManager {
    private static DialogManager instance = null;
    private MultiPaymentView dialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * it throws if that thread has none.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getInstance().showDialog();
                    break;

                case 4:
                    boolean isVisible = (Boolean) msg.obj;
                    getInstance().updateDialog(isVisible);
                    break;

                default:
                    break;

            }
        }
    };

    private void showDialog() {
        Dialog current = dialog;
        // Skips a dialog that is already up, so a repeated message 0 does not display it twice.
        if (current != null && !current.isShowing()) {
            dialog.display();
        }

    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    private DialogManager() {
    }

    public void create(Activity activity, String welcome, ChatMessage tempMessage) {
        // Replaces any earlier dialog without dismissing it.
        dialog = new MultiPaymentView(activity, welcome, tempMessage);

        Message msg = Message.obtain();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    private void updateDialog(boolean isVisible) {
        // The request is dropped while no dialog is showing; nothing keeps the asked-for state for
        // later.
        if (dialog != null && dialog.isShowing()) {
            dialog.setVisible(isVisible);
        }
    }

    public void setVisible(boolean isVisible) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = isVisible;
        handler.sendMessage(msg);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
