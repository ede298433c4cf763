/*
 * Runs a one-to-one chat screen and ties the IM SDK, the app's server and the shared voice player
 * together. The constructor inflates the layout and the sticker pages. initDefault must run next,
 * so that the footer, recorder, list and gift panel report back to this view. setChatInfo opens a
 * chat: it registers the message listener, loads recent history, marks the chat read and requests
 * the peer's profile, and exitChat undoes the listener and the current-chat state. Footer and
 * panel events arrive through the listener methods, which send text, voice and gift messages and
 * add each confirmed message to the list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.selnevex.chat.R;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.sdks.upload.UploadCallback;
import com.selnevex.chat.app.sdks.upload.Uploader;
import com.selnevex.chat.data.ApiResponse;
import com.selnevex.chat.data.api.AnchorApi;
import com.selnevex.chat.data.api.ApiRequests;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.module.chat.content.touch.TouchDispatcher;
import com.selnevex.chat.module.chat.footer.MessageChatFooter;
import com.selnevex.chat.module.chat.helper.ChatHelper;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.selnevex.chat.module.message.conversation.MessageHelper;
import com.selnevex.chat.util.ActionHelper;
import com.selnevex.chat.util.network.ApiClient;
import com.selnevex.chat.widget.recoder.RecorderView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.callback.TypedCallback;
import app.databinding2.MessageStickerBinding;
import app.pricing.UnitPriceCache;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A one-to-one chat screen: the peer's name, the message list, the input bar (MessageChatFooter)
 * with its sticker and gift panels, the voice recorder, and the views that play gift animations.
 */
public abstract class AbsChatLayout extends FrameLayout implements MessageChatFooter.FooterListener,
        MessageGiftsView.GiftSelectListener, TouchDispatcher {
    /**
     * The number of most recent messages that setChatInfo asks the SDK for when a chat opens.
     */
    private static final int HISTORY_COUNT = 20;

    private final TextView titleView;
    private final MessageLayout messageLayout;
    private final MessageChatFooter footer;
    private final View stickerPanel;
    private final MessageGiftsView giftsView;
    private final RecorderView recorderView;
    private final SVGAImageView svgaImageView;
    private final SimpleDraweeView webPView;
    /**
     * The open chat, or null. Methods copy it into a local first, so their async callbacks keep
     * the peer they started with.
     */
    private ChatInfo chatInfo;

    /** Messages from the current peer are added to the list and marked read. */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            ChatInfo info = chatInfo;
            // TextUtils.equals compares nulls without failing. Messages from anyone other than the
            // open chat's peer, or arriving while no chat is open, are ignored.
            if (info == null || msg == null || !TextUtils.equals(info.getId(), msg.getSender())) return;
            messageLayout.addMessage(MessageInfoUtil.fromTimMessage(msg));
            // The message is already on screen, so the conversation is marked read straight away;
            // the null callback means the result is ignored.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        }
    };

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates chat_layout into this FrameLayout. Every findViewById below relies on the ids
        // in that layout.
        inflate(context, R.layout.chat_layout, this);
        titleView = findViewById(R.id.chat_title);
        messageLayout = findViewById(R.id.chat_message_layout);
        footer = findViewById(R.id.chat_footer);
        stickerPanel = findViewById(R.id.chat_sticker_panel);
        giftsView = findViewById(R.id.chat_gift_panel);
        recorderView = findViewById(R.id.chat_recorder);
        svgaImageView = findViewById(R.id.chat_svga);
        webPView = findViewById(R.id.chat_webp);
        // The sticker pages are inflated into the sticker panel and attached to it at once,
        // because the last argument is true.
        MessageStickerBinding stickers = MessageStickerBinding.inflate(LayoutInflater.from(context), (FrameLayout) stickerPanel, true);
        // A tapped sticker is sent straight away as a text message to the open peer. With no chat
        // open, sendMessage drops it.
        stickers.viewPager.setAdapter(FaceManager.stickerPages(sticker -> sendMessage(MessageInfoUtil.buildTextMessage(sticker), false)));
        // The tabs take their titles from the adapter's page titles, which are the group names.
        stickers.tabLayout.setupWithViewPager(stickers.viewPager);
    }

    /** Wires the input bar, its panels and the voice recorder to this chat. */
    public void initDefault() {
        // Until initDefault runs, nothing in this view receives footer, recorder-touch, list-touch
        // or gift events.
        footer.listener = this;
        // Touches on the recorder are forwarded to the footer.
        recorderView.setTouchDispatcher(footer);
        messageLayout.setTouchEventListener(this);
        giftsView.giftListener = this;
        FragmentActivity activity = activity();
        // The fragment manager is set only when the gift panel has none and this view's context
        // leads to a FragmentActivity.
        if (giftsView.fragmentManager == null && activity != null) {
            giftsView.setFragmentManager(activity.getSupportFragmentManager());
        }
    }

    /** Opens the chat with info's peer: shows the latest messages, marks them read, loads the peer's profile. */
    public void setChatInfo(ChatInfo info) {
        this.chatInfo = info;
        // The current chat is set even when info is null, so that case clears it in
        // ChatManagerKit.
        ChatManagerKit.getInstance().setCurrentChatInfo(info);
        // The listener is removed before the early return. Passing null or switching chats
        // therefore stops the updates for the old peer, and this method never registers the
        // listener a second time.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        if (info == null || TextUtils.isEmpty(info.getId())) return;
        // With no chat name set, the title falls back to the peer id.
        titleView.setText(TextUtils.isEmpty(info.getChatName()) ? info.getId() : info.getChatName());
        giftsView.setTargetJid(info.getId());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        // The null third argument asks for the newest page of messages, not for messages before a
        // given one.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(info.getId(), HISTORY_COUNT, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> newestFirst) {
                        List<MessageInfo> list = new ArrayList<>();
                        for (V2TIMMessage msg : newestFirst) list.add(MessageInfoUtil.fromTimMessage(msg));
                        // The reply is taken as newest first and reversed for the list, which
                        // shows oldest first; for example, [m3, m2, m1] becomes [m1, m2, m3], so
                        // the newest message sits at the bottom.
                        Collections.reverse(list);
                        messageLayout.setMessages(list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On error the list is emptied instead of keeping whatever it showed
                        // before.
                        messageLayout.setMessages(new ArrayList<>());
                    }
                });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        // The profile request runs without waiting. On success it is stored on the ChatInfo
        // captured here; on failure or an error reply, getAnchorInfo stays as it was.
        ApiClient.getRetrofit().create(AnchorApi.class).getAnchorInfo(info.getId()).enqueue(new Callback<ApiResponse<AnchorInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<AnchorInfo>> call, Response<ApiResponse<AnchorInfo>> response) {
                if (response.body() != null && !response.body().isError()) info.setAnchorInfo(response.body().getData());
            }

            @Override
            public void onFailure(Call<ApiResponse<AnchorInfo>> call, Throwable t) {
            }
        });
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    /** Sends a text message to the current peer; once sent it is added to the list. */
    public void sendMessage(MessageInfo info, boolean retry) {
        // Only text messages go out. A null message, another type or no open chat returns without
        // a toast. The summary is used as the message text.
        ChatInfo current = chatInfo;
        if (current == null || info == null || info.getMsgType() != MessageInfo.MSG_TYPE_TEXT) return;
        // The message appears in the list only after the SDK confirms it; a failed send adds no
        // row and only shows a toast.
        V2TIMManager.getInstance().sendC2CTextMessage(info.getSummary(), current.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                messageLayout.addMessage(MessageInfoUtil.fromTimMessage(msg));
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Leaves the chat: stops listening, marks the peer's messages read and stops any voice. */
    public void exitChat() {
        // The listener is removed first, so no message that arrives during teardown is added to
        // the list.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        ChatInfo info = chatInfo;
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        }
        // The current chat is cleared only if it still points at this screen's chat, so a chat
        // that was set since then keeps its entry.
        if (ChatManagerKit.getInstance().getCurrentChatInfo() == info) ChatManagerKit.getInstance().setCurrentChatInfo(null);
        // Stops any voice clip that is playing; its listener is told the clip ended.
        AudioPlayer.getInstance().stopPlay();
    }

    /** The view that plays SVGA gift animations; hidden until a gift plays. */
    public SVGAImageView getSVGAImageView() {
        return svgaImageView;
    }

    /** The view that plays animated WebP gifts; hidden until a gift plays. */
    public SimpleDraweeView getWebPView() {
        return webPView;
    }

    @Override
    public void onSendText(String text) {
        // Typed text takes the same path as a tapped sticker: it becomes a text message sent to
        // the open peer.
        sendMessage(MessageInfoUtil.buildTextMessage(text), false);
    }

    @Override
    public void onGiftClick() {
        // The gift panel opens in place of the sticker panel, so only one panel shows at a time.
        // The list's dispatcher flag stays off until closePanels turns it back on.
        stickerPanel.setVisibility(GONE);
        footer.inputField.clearFocus();
        giftsView.show();
        messageLayout.setAllowDispatcher(false);
    }

    @Override
    public void onStickerClick() {
        // The sticker panel opens in place of the gift panel, for the same reason as in
        // onGiftClick.
        giftsView.hide();
        footer.inputField.clearFocus();
        stickerPanel.setVisibility(VISIBLE);
        messageLayout.setAllowDispatcher(false);
    }

    @Override
    public void onInputFocus() {
        closePanels();
    }

    /** A touch on the list while a panel is open closes the panels. */
    @Override
    public void dispatchTouch(MotionEvent event) {
        // Each touch that reaches here closes both panels.
        closePanels();
    }

    private void closePanels() {
        stickerPanel.setVisibility(GONE);
        giftsView.hide();
        // The footer's own flag is reset, so it agrees that the sticker panel is closed.
        footer.stickerPanelOpen = false;
        // Turns the list's dispatcher flag back on, which onGiftClick and onStickerClick had
        // turned off.
        messageLayout.setAllowDispatcher(true);
    }

    /** The voice button was released: the recording is uploaded and sent as a voice message. */
    @Override
    public void onVoiceClick() {
        AudioPlayer player = AudioPlayer.getInstance();
        // The length is read before stopRecord. Whole seconds are truncated, so a press from
        // 10,000 ms to 10,900 ms of elapsed time gives 0 and counts as too short.
        int seconds = player.getRecordSeconds();
        File file = player.stopRecord();
        ChatInfo current = chatInfo;
        // A null file means nothing was recording or stopping the recorder failed; nothing is sent
        // and nothing is shown.
        if (file == null || current == null) return;
        if (seconds < 1) {
            // A recording under one second is deleted from the record folder and not uploaded.
            file.delete();
            Toast.makeText(getContext(), R.string.chat_voice_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        // The local file is uploaded first, because the voice message carries the uploaded url,
        // not the file.
        new Uploader("voice").upload(Uri.fromFile(file), new UploadCallback() {
            @Override
            public void onSuccess(Uri uri, String url) {
                // Hands the uploaded url and the local file to ChatHelper before the message is
                // sent.
                ChatHelper.getInstance().keep(url, file);
                // Sends the voice message with the url and the measured seconds; sentOrFailed adds
                // it to the list or shows chat_send_failed.
                MessageHelper.sendVoice(current.getId(), url, seconds, sentOrFailed(R.string.chat_send_failed));
            }

            @Override
            public void onError(Uri uri, String message) {
                Toast.makeText(getContext(), R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(Uri uri, double progress) {
            }
        });
    }

    /** Calls the peer at their price, once their profile has loaded. */
    @Override
    public void onVideoClick() {
        ChatInfo current = chatInfo;
        if (current == null) return;
        // The profile is null until setChatInfo's request has succeeded, and it is passed on as it
        // is.
        AnchorInfo anchor = current.getAnchorInfo();
        // The price comes from UnitPriceCache, looked up by the peer id.
        NabuLiveActivity.startPaidLive(getContext(), current.getId(), anchor, "chat",
                UnitPriceCache.getInstance().getPrice(current.getId()).getVideoChatPrice());
    }

    /**
     * A gift picked in the panel (the balance covers it): charged on the server, then sent as a
     * gift message, which is added to the list and its animation played.
     */
    @Override
    public void onGiftSelected(GiftMessage gift) {
        ChatInfo current = chatInfo;
        // A gift without prop has nothing to send or animate, so it is dropped.
        if (current == null || gift == null || gift.prop == null) return;
        // The server call with the peer id and the gift's vpbId reports whether the charge went
        // through. Only true goes on; false or null shows send_gift_error and sends nothing.
        ApiRequests.updateSetting(current.getId(), gift.vpbId, new TypedCallback<Boolean>() {
            @Override
            public void onItem(Boolean charged) {
                if (!Boolean.TRUE.equals(charged)) {
                    Toast.makeText(getContext(), R.string.send_gift_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reloads the user's main info after the charge, passing no callback.
                UserSession.getInstance().fetchMainInfo(null);
                MessageHelper.sendGift(current.getId(), current.getChatName(), gift.prop, sentOrFailed(R.string.send_gift_error));
                // The animation plays straight away, without waiting for the gift message send to
                // succeed.
                ActionHelper.playGiftAnimation(svgaImageView, webPView, gift.prop);
            }
        });
    }

    /** Adds a sent message to the list, or shows the failure. */
    private TypedCallback<Object> sentOrFailed(int failure) {
        // Any item that is not a V2TIMMessage, null included, counts as a failure and shows the
        // given string resource.
        return item -> {
            if (item instanceof V2TIMMessage) {
                messageLayout.addMessage(MessageInfoUtil.fromTimMessage((V2TIMMessage) item));
            } else {
                Toast.makeText(getContext(), failure, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * A view's context may wrap its activity, so the ContextWrapper chain is walked until a
     * FragmentActivity turns up. The method returns null when the chain ends without one.
     */
    private FragmentActivity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
