/*
 * Shows a fixed missed-calls label in a row built from the call-status layout, coloured from the
 * style according to which side sent the message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MissedCallViewHolder extends ContentMessageHolder {
    private TextView statusText;

    public MissedCallViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(ResourceUtils.getString(R.string.missed_calls));
        // Own messages take the right colour; others take the left.
        if (msg.isSelf()) {
            // Zero means no colour is set in the style, so the layout's own text colour stays.
            if (style.getRightTextColor() != 0) {
                statusText.setTextColor(style.getRightTextColor());
            }
        } else {
            if (style.getLeftTextColor() != 0) {
                statusText.setTextColor(style.getLeftTextColor());
            }
        }
    }

    @Override
    public void initViews() {
        statusText = contentView.findViewById(R.id.receiver_text);
        statusText = contentView.findViewById(R.id.receiver_text);
    }

    @Override
    public int getLayoutId() {
        // Reuses the call-status layout, which holds receiver_text.
        return R.layout.message_adapter_content_video_call_status;
    }
}
