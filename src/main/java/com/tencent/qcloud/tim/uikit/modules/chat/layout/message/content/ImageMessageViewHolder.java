/*
 * Shows a picture message by loading the address string stored as the message's extra into a
 * Fresco image view.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A picture message ("remote_image"): its extra is the picture's address. */
public class ImageMessageViewHolder extends ContentMessageHolder {
    private SimpleDraweeView image;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        // The extra must be a String, which is what MessageInfoUtil stores for remote_image; an
        // extra of any other type throws ClassCastException here.
        image.setImageURI((String) msg.getExtra());
    }

    @Override
    public void initViews() {
        image = contentView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getLayoutId() {
        // Pictures reuse the gift row's layout.
        return R.layout.message_adapter_content_gift;
    }
}
