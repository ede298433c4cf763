package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtil;

/**
 * 信息展示框
 */
public abstract class BaseMessageView {

    /**
     * parent activity
     */
    protected Activity activity;

    protected LinearLayout rootLayout;

    /**
     * message item
     */
    protected ChatMessage message;

    /**
     * Instantiates a new Base message view.
     *
     * @param activity    the activity
     * @param messageItem the message item
     * @param layoutName  the layout name
     */
    public BaseMessageView(Activity activity, ChatMessage messageItem, String layoutName) {
        this.activity = activity;
        this.message = messageItem;


        // findViews is called from this constructor, before subclass field initializers run. A
        // subclass field given an initializer would overwrite what findViews stored.
        int layoutId = ResourceUtil.getResourceId(activity, "layout", layoutName);
        rootLayout = new LinearLayout(activity);

        LayoutInflater inflater = (LayoutInflater)
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Views are only collected once inflation has happened. Without an inflater, the subclass
        // views stay null.
        if (inflater != null) {
            inflater.inflate(layoutId, rootLayout, true);
            findViews();
        }
    }

    /**
     * Get view linear layout.
     *
     * @return the linear layout
     */
    public LinearLayout getView() {
        // Content is bound again on every call, so each call reapplies the message to the same
        // views.
        bindContent();
        return rootLayout;
    }

    /**
     * collect views
     */
    protected abstract void findViews();


    /**
     * bind view with data
     */
    protected abstract void bindContent();

}
