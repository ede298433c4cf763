/*
 * Binds a text message whose summary may hold emoji codes, rendering it through FaceManager and
 * applying the style's text size and sender or receiver colour.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class FaceTextMessageHolder extends ContentMessageHolder {
    private TextView contentText;

    public FaceTextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(final MessageInfo msg, int position) {
        contentText.setVisibility(View.VISIBLE);
        // A null summary leaves the previous text in place.
        if (msg.getSummary() != null) {
            FaceManager.handlerEmojiText(contentText, msg.getSummary().toString(), false);
        }
        // Style values of 0 mean unset, so the view keeps its current size or colour.
        if (style.getTextSize() != 0){
            contentText.setTextSize(style.getTextSize());
        }
        if (msg.isSelf()){
            if (style.getSenderTextColor() != 0){
                contentText.setTextColor(style.getSenderTextColor());
            }
        }else{
            if (style.getReceiverTextColor() != 0){
                contentText.setTextColor(style.getReceiverTextColor());
            }
        }
    }

    @Override
    public void initViews() {
        // This uses the same layout and msg_body_tv id as TextMessageHolder.
        contentText = contentView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_text;
    }
}
