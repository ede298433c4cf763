/*
 * Binds a received gift message. It shows the gift image from the message's giftUrl and reports
 * taps on the action container to the holder's eventListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 收到的礼物
 */
public class ReceivedGiftHolder extends ContentMessageHolder {

    private SimpleDraweeView giftImage;
    private TextView giftDesc;
    private LinearLayout giftContainer;

    public ReceivedGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(final MessageInfo info, final int position) {
        // The extra must be a ReceivedDemandGiftMessage, or the cast throws ClassCastException.
        ReceivedDemandGiftMessage msg = (ReceivedDemandGiftMessage) info.getExtra();
        giftImage.setVisibility(View.VISIBLE);
        giftImage.setImageURI(msg.giftUrl);
        // Each bind replaces the listener, so a tap reports the position and message of the latest
        // bind. Without an eventListener the tap is ignored.
        giftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onItemClick(v, position, info);
                }
            }
        });
    }

    @Override
    public void initViews() {
        giftImage = contentView.findViewById(R.id.iv_gift);
        giftDesc = contentView.findViewById(R.id.tv_gift_desc);
        giftContainer = contentView.findViewById(R.id.ll_action);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_received_demand_gift;
    }

}
