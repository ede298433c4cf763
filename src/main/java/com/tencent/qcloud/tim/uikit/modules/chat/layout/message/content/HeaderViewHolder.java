/*
 * Header row that shows or collapses itself based on a flag set through setVisible, applied at the
 * next bindCommon.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class HeaderViewHolder extends BaseMessageViewHolder {
    /**
     * Defaults to false, so the header stays collapsed until setVisible(true) is called and the
     * row is rebound.
     */
    private boolean visible;

    public HeaderViewHolder(View contentView) {
        super(contentView);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void bindCommon(final MessageInfo msg, int pos) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentView.getLayoutParams();

        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setVisibility(View.VISIBLE);
        } else {
            // Setting zero size as well as GONE keeps the hidden row from taking any space in the
            // list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            contentView.setVisibility(View.GONE);
        }

        // Reassigning the params applies the changed size.
        contentView.setLayoutParams(layoutParams);
    }
}
