/*
 * Renders a gift chat message as an image, loaded from the message's URL into a Fresco view that
 * initViews looks up.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天内容中礼物消息
 */
public class GiftMessageViewHolder extends ContentMessageHolder {
    private SimpleDraweeView giftImage;

    public GiftMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        // msg.getData() must hold a GiftMessage for this type; any other payload throws
        // ClassCastException.
        GiftMessage message = (GiftMessage) msg.getData();
        giftImage.setVisibility(View.VISIBLE);
        giftImage.setImageURI(message.imageUrl);
    }

    @Override
    public void initViews() {
        // Bound here, so giftImage is null until initViews has run.
        giftImage = contentView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_gift;
    }
}
