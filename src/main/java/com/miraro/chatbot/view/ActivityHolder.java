package com.miraro.chatbot.view;

import android.app.Activity;
import android.content.Context;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.classify.OperatorChatFragment;

import java.lang.ref.WeakReference;

/**
 * Where the support module finds its screens: the activity it was started from or last shown
 * (getActivity / getTopActivity / getCurrentActivity), the bot chat (ChatMainActivity), the FAQ
 * and web screens, and the chat fragment on screen (getOperatorFragment; getFragment and
 * getChatFragment are the same). References are weak, so a closed screen is not kept.
 */
public final class ActivityHolder {
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static WeakReference<ChatMainActivity> chatActivity = new WeakReference<>(null);
    private static WeakReference<FAQActivity> faqActivity = new WeakReference<>(null);
    private static WeakReference<WebViewActivity> webViewActivity = new WeakReference<>(null);
    private static WeakReference<OperatorChatFragment> fragment = new WeakReference<>(null);
    private static Context appContext;

    private ActivityHolder() {
    }

    /** The activity the support screens run over (the host's, or the support screen on top). */
    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
        if (current != null) {
            appContext = current.getApplicationContext();
        }
        if (current instanceof ChatMainActivity) chatActivity = new WeakReference<>((ChatMainActivity) current);
        if (current instanceof FAQActivity) faqActivity = new WeakReference<>((FAQActivity) current);
        if (current instanceof WebViewActivity) webViewActivity = new WeakReference<>((WebViewActivity) current);
    }

    /** Forgets a screen that is closing. */
    public static void clearActivity(Activity closing) {
        if (activity.get() == closing) activity = new WeakReference<>(null);
        if (chatActivity.get() == closing) chatActivity = new WeakReference<>(null);
        if (faqActivity.get() == closing) faqActivity = new WeakReference<>(null);
        if (webViewActivity.get() == closing) webViewActivity = new WeakReference<>(null);
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static Activity getTopActivity() {
        return activity.get();
    }

    public static Activity getCurrentActivity() {
        return activity.get();
    }

    /** The current activity, else the application context (null before the first setActivity). */
    public static Context getActivityContext() {
        Activity a = activity.get();
        return a != null ? a : appContext;
    }

    public static ChatMainActivity getChatActivity() {
        return chatActivity.get();
    }

    public static ChatMainActivity getMainActivity() {
        return chatActivity.get();
    }

    public static FAQActivity getFaqActivity() {
        return faqActivity.get();
    }

    public static WebViewActivity getWebViewActivity() {
        return webViewActivity.get();
    }

    public static void setCurrentFragment(OperatorChatFragment current) {
        fragment = new WeakReference<>(current);
    }

    public static OperatorChatFragment getOperatorFragment() {
        return fragment.get();
    }

    public static OperatorChatFragment getFragment() {
        return fragment.get();
    }

    public static OperatorChatFragment getChatFragment() {
        return fragment.get();
    }

    public static OperatorChatFragment getCurrent() {
        return fragment.get();
    }
}
