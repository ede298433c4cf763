/*
 * Shows the outcome of a video call as text in a chat row, and turns a tap on the row into a paid
 * live call with the current chat's anchor. The message's status picks a NewStatus entry: the
 * sender sees its ADescription and the other side its BDescription. An accepted call shows its
 * duration instead. The tap handler reads the chat's current info at tap time rather than the
 * bound message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.selnevex.chat.data.model.anchor.AnchorInfo;
import com.selnevex.chat.module.live.NabuLiveActivity;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.pricing.UnitPriceCache;

public class VideoCallStatusHolder extends ContentMessageHolder {
    private TextView statusText;

    public VideoCallStatusHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        // The extra must be a VideoCallStatusMessage, or the cast throws ClassCastException.
        VideoCallStatusMessage message = (VideoCallStatusMessage) msg.getExtra();
        statusText.setVisibility(View.VISIBLE);
        // Zero style colours mean unset and keep the current text colour.
        if (msg.isSelf()) {
            if (style.getSenderTextColor() != 0) {
                statusText.setTextColor(style.getSenderTextColor());
            }
        } else {
            if (style.getReceiverTextColor() != 0) {
                statusText.setTextColor(style.getReceiverTextColor());
            }
        }

        // Statuses are checked in order. For a CallWithCancel message sent by this user
        // ADescription is shown, and the receiving side sees BDescription. A status matching no
        // entry leaves the text unchanged.
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithCancel.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithError.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithError.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithError.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithNoAnswer.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithOffline.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithBusy.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithRejected.status) {
            if (msg.isSelf()) {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.ADescription);
            } else {
                statusText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.BDescription);
            }
        } else
        if (message.getStatus() == VideoCallStatusMessage.NewStatus.CallWithOtherAccept.status) {
            // CallWithOtherAccept shows the same text on both sides: the call_duration format
            // string filled with getDuration().
            statusText.setText(String.format(ResourceUtils.getString(R.string.call_duration), message.getDuration()));
        }
    }

    @Override
    public void initViews() {
        statusText = contentView.findViewById(R.id.receiver_text);
        // The listener is attached once in initViews and holds no message. Every row therefore
        // opens a call with the anchor of the chat currently held by ChatManagerKit.
        contentView.findViewById(R.id.video_call_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo chatInfo = ChatManagerKit.getInstance().getCurrentChatInfo();
                // Nothing happens when there is no current chat or the chat has no anchor.
                if (chatInfo != null) {
                    AnchorInfo anchorInfo = chatInfo.getAnchorInfo();
                    if (anchorInfo != null) {
                        // Starts the paid live screen with the anchor's user id and info, the
                        // source label "Message", and the video chat price that UnitPriceCache
                        // holds for that user.
                        NabuLiveActivity.startPaidLive(statusText.getContext(),
                                anchorInfo.getUserId(), anchorInfo,
                                "Message", UnitPriceCache.getInstance().getPrice(anchorInfo.getUserId()).getVideoChatPrice());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_video_call_status;
    }
}
