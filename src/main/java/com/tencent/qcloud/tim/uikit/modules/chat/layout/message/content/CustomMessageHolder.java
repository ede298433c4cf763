/*
 * Binds a text row that always shows the fixed unsupported-message string, whatever the message
 * holds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.HtmlUtils;

/** A custom message the app has no row for: says it can't be shown. */
public class CustomMessageHolder extends ContentMessageHolder {
    protected TextView contentText;

    public CustomMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        // The string is HTML-escaped and then parsed, so any <, > or & in it is displayed
        // literally rather than read as markup.
        contentText.setText(Html.fromHtml(HtmlUtils.escapeHtml(ResourceUtils.getString(R.string.unsupport_custom_message))));
    }

    @Override
    public void initViews() {
        // Looks up msg_body_tv in contentView, the content view inherited from the base holder.
        contentText = contentView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_text;
    }
}
