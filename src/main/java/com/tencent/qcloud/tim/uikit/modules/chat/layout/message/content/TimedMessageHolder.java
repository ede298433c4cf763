/*
 * Base holder that inflates a subclass's content layout into msg_content_fl during construction
 * and lets the subclass bind its views. On each bind it styles the time label and shows it for the
 * first rows, or when a message follows the previous one by at least five minutes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtils;

import java.util.Date;

/**
 * 消息体通用的Holder
 */
public abstract class TimedMessageHolder extends BaseMessageViewHolder {

    public FrameLayout contentFrame;
    public TextView timeView;

    public TimedMessageHolder(View itemView) {
        super(itemView);
        this.contentView = itemView;
        timeView = itemView.findViewById(R.id.chat_time_tv);
        contentFrame = itemView.findViewById(R.id.msg_content_fl);
        // The abstract getLayoutId and initViews run here, before subclass constructors. Fields
        // that a subclass sets in initViews must therefore have no field initializers, which would
        // run afterwards and overwrite them.
        initContent();
    }

    /**
     * 初始化自定义内容区域
     * @param layoutId 自定义内容区域布局ID
     */
    private void inflateContent(int layoutId) {
        // Inflation is skipped when the frame already has children, but initViews still runs. A
        // layout id of 0 skips both.
        int childCount = contentFrame.getChildCount();
        if (childCount == 0) {
            View.inflate(contentView.getContext(), layoutId, contentFrame);
        }
        initViews();
    }

    private void initContent() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflateContent(layoutId);
        }
    }

    /**
     * 子类实现 初始化View
     */
    public abstract void initViews();

    /**
     * 子类实现
     * @return 自定义布局
     */
    public abstract int getLayoutId();

    /**
     * 公共ChatTime渲染
     */
    @Override
    public void bindCommon(MessageInfo msg, int position) {
        if (style.getTimeBackground() != null){
            timeView.setBackground(style.getTimeBackground());
        }
        if (style.getTimeTextColor() != 0){
            timeView.setTextColor(style.getTimeTextColor());
        }
        if (style.getTimeTextSize() != 0){
            timeView.setTextSize(style.getTimeTextSize());
        }
        // 检测时间是否显示
        if(position > 1){
            // Times are in seconds. With the previous message at 1000, a message at 1300 is 300
            // apart and shows the time, while one at 1299 hides it. A null previous item leaves
            // visibility unchanged.
            MessageInfo preMsg = messageAdapter.getItem(position - 1);
            if(preMsg != null){
                long msgTime = msg.getMsgTime();
                long preMsgTime = preMsg.getMsgTime();

                if(msgTime - preMsgTime >= 5 * 60){
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeUtils.formatTime(new Date(msg.getMsgTime() * 1000)));
                }else{
                    timeView.setVisibility(View.GONE);
                }
            }
        }else{
            timeView.setVisibility(View.VISIBLE);
            // Positions 0 and 1 always show the time, and seconds are multiplied by 1000 for Date.
            timeView.setText(TimeUtils.formatTime(new Date(msg.getMsgTime() * 1000)));
        }
    }
}
