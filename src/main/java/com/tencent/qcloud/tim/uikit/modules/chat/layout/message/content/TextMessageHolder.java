/*
 * Binds a plain text message into contentFrame and applies the style's text size and sender or
 * receiver colour. The summary of an unsupported custom message is replaced with a fixed notice.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.HtmlUtils;

public class TextMessageHolder extends ContentMessageHolder implements MessageContentBinder {
    private TextView contentText;

    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(final MessageInfo msg, int position) {
        // 文本消息
        contentFrame.removeAllViews();
        // contentText is detached from any parent before being added back, because a View may
        // belong to only one parent. Together with removeAllViews, this leaves the frame holding
        // only the text view.
        ViewGroup parentView = (ViewGroup) contentText.getParent();
        if (parentView != null) {
            parentView.removeView(contentText);
        }
        contentFrame.addView(contentText);

        contentText.setVisibility(View.VISIBLE);
        if (msg.getSummary() != null){
            // A summary equal to the system custom-message summary is replaced by the
            // unsupported-message text, escaped with HtmlUtils and then parsed by Html.fromHtml.
            if(TextUtils.equals(ResourceUtils.getString(R.string.system_custom_msg_message_summary), msg.getSummary().toString())){
                contentText.setText(Html.fromHtml(HtmlUtils.escapeHtml(ResourceUtils.getString(R.string.unsupport_custom_message))));
            }else{
                contentText.setText(msg.getSummary().toString());
            }
        }
        // Zero style values keep the view's current text size and colour.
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
    public void bindCommon(MessageInfo msg, int position) {
        super.bindCommon(msg, position);
    }

    @Override
    public void initViews() {
        contentText = contentView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_text;
    }
}
