// Stand-in for Tencent TUIKit's AbsChatLayout (a one-to-one chat screen: message list, text input, gift animation views) on top of the IM stand-in; the real kit is not served. The app calls two members by obfuscated names, which are kept: ଞຣ() is initDefault(), ଭຣ() is exitChat().
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.udc4ub22uea3;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsChatLayout extends LinearLayout {
    private static final int HISTORY_COUNT = 20;

    private final MessageLayout messageLayout;
    private final EditText input;
    private final Button sendButton;
    private final SVGAImageView svgaImageView;
    private SimpleDraweeView webPView;
    private ChatInfo chatInfo;

    /** Messages from the current peer are added to the list and marked read. */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            ChatInfo info = chatInfo;
            if (info == null || msg == null || !TextUtils.equals(info.getId(), msg.getSender())) return;
            messageLayout.addMessage(MessageInfoUtil.fromTimMessage(msg));
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        }
    };

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        inputRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        svgaImageView = new SVGAImageView(context);
        svgaImageView.setVisibility(GONE);
        addView(svgaImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input: the send button sends the typed text and clears it. */
    public void ଞຣ() {
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) return;
            input.setText("");
            sendMessage(MessageInfoUtil.හଢຣ(text), false);
        });
    }

    /** Opens the chat with info's peer: shows the latest messages and marks them read. */
    public void setChatInfo(ChatInfo info) {
        this.chatInfo = info;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        if (info == null || TextUtils.isEmpty(info.getId())) return;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(info.getId(), HISTORY_COUNT, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> newestFirst) {
                        List<MessageInfo> list = new ArrayList<>();
                        for (V2TIMMessage msg : newestFirst) list.add(MessageInfoUtil.fromTimMessage(msg));
                        Collections.reverse(list);
                        messageLayout.setMessages(list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        messageLayout.setMessages(new ArrayList<>());
                    }
                });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    /** Sends a text message to the current peer; once sent it is added to the list. */
    public void sendMessage(MessageInfo info, boolean retry) {
        ChatInfo current = chatInfo;
        if (current == null || info == null || info.ഘฯ() != MessageInfo.MSG_TYPE_TEXT) return;
        V2TIMManager.getInstance().sendC2CTextMessage(info.getText(), current.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                messageLayout.addMessage(MessageInfoUtil.fromTimMessage(msg));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Leaves the chat: stops listening, marks the peer's messages read and stops any voice. */
    public void ଭຣ() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        ChatInfo info = chatInfo;
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        }
        udc4ub22uea3.ಉപ().ଞຣ();
    }

    /** The view that plays SVGA gift animations; hidden until a gift plays. */
    public SVGAImageView getSVGAImageView() {
        return svgaImageView;
    }

    /** The view that plays animated WebP gifts; made on first use, hidden until a gift plays. */
    public SimpleDraweeView getWebPView() {
        if (webPView == null) {
            webPView = new SimpleDraweeView(getContext());
            webPView.setVisibility(View.GONE);
            addView(webPView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return webPView;
    }
}
