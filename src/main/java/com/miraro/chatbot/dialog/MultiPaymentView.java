/*
 * Wraps a padded TextView in a dialog that closes on an outside touch, with a welcome text placed
 * before the message's text. display and setVisible show it only while the owning activity is not
 * finishing.
 */
package com.miraro.chatbot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.miraro.chatbot.model.ChatMessage;

/** A dialog with a welcome text and the message it is about (DialogManager). */
public class MultiPaymentView extends Dialog {
    private final Activity activity;

    public MultiPaymentView(Activity activity, String welcome, ChatMessage message) {
        super(activity);
        this.activity = activity;
        TextView text = new TextView(activity);
        // 16 dp turned into pixels by the screen density; at density 2 the padding is 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        String body = message != null ? message.getText() : "";
        // With welcome "Hi" and body "Paid", the text is "Hi", a blank line, then "Paid"; an empty
        // welcome shows only the body.
        text.setText(welcome == null || welcome.isEmpty() ? body : welcome + (body == null || body.isEmpty() ? "" : "\n\n" + body));
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }

    /** Shows the dialog while its activity is alive. */
    public void display() {
        if (!activity.isFinishing()) {
            show();
        }
    }

    public void setVisible(boolean visible) {
        if (visible) display();
        else if (isShowing()) dismiss();
    }
}
