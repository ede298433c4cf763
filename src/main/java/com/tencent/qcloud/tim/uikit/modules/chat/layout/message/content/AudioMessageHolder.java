/*
 * Binds a voice message into a chat row. Sent messages are aligned right with a mirrored icon at
 * the end, and received ones left with the icon first and an unread dot. The bubble is sized by
 * clip duration, the playable path is resolved from a cache or a fetch, and a tap plays the clip
 * through the shared AudioPlayer. The bound MessageInfo is also changed: resolveVoiceUrl fills its
 * data path, and starting playback marks it read. boundInfo records which message the holder
 * shows, so a late completion callback can tell whether the row was rebound.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevex.chat.R;
import com.selnevex.chat.module.chat.helper.ChatHelper;
import com.selnevex.chat.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.model.RemoteVoiceMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DensityUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtils;

import app.common.callback.TypedCallback;

public class AudioMessageHolder extends ContentMessageHolder {

    /**
     * The bubble starts at MIN_WIDTH and is capped at MAX_WIDTH.
     */
    private static final int MIN_WIDTH = DensityUtils.dp2px(60.0f);
    private static final int MAX_WIDTH = DensityUtils.dp2px(250.0f);

    private TextView timeText;
    private ImageView playIcon;
    private LinearLayout contentLayout;
    /**
     * Set at the start of every bindMessage. The completion callback compares it to detect that
     * this recycled holder now shows another message.
     */
    private MessageInfo boundInfo;

    public AudioMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(MessageInfo info, int position) {
        RemoteVoiceMessage message = (RemoteVoiceMessage) info.getExtra();
        boundInfo = info;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (info.isSelf()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 24;
            playIcon.setImageResource(R.drawable.voice_msg_playing_3);
            playIcon.setRotation(180);
            // The icon is removed first because a View may have only one parent. Sent messages
            // re-add it at the end of contentLayout, and received ones insert it at index 0.
            contentLayout.removeView(playIcon);
            contentLayout.addView(playIcon);
            unreadDot.setVisibility(View.GONE);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = 24;
            playIcon.setImageResource(R.drawable.voice_msg_playing_3);
            playIcon.setRotation(0);
            contentLayout.removeView(playIcon);
            contentLayout.addView(playIcon, 0);
            // Status 0 marks a received voice message as not yet played, so the dot is shown. The
            // click handler later sets the status to 1.
            if (info.getStatus() == 0) {
                // 红点距离左侧气泡一个距离
                LinearLayout.LayoutParams anchorParams = (LinearLayout.LayoutParams) anchorView.getLayoutParams();
                anchorParams.gravity = Gravity.CENTER_VERTICAL;
                anchorParams.leftMargin = 10;
                unreadDot.setVisibility(View.VISIBLE);
                unreadDot.setLayoutParams(anchorParams);
            } else {
                unreadDot.setVisibility(View.GONE);
            }
        }
        contentLayout.setLayoutParams(params);

        // The path may arrive asynchronously. The click handler reads it again at tap time, so a
        // fetch that completes after binding still makes the clip playable.
        if (TextUtils.isEmpty(info.getDataPath())) {
            resolveVoiceUrl(info, message);
        }

        ViewGroup.LayoutParams msgContentParam = contentFrame.getLayoutParams();
        // The width grows by dp2px(duration * 6) on top of MIN_WIDTH. A 5 second clip adds
        // dp2px(30), and any result above MAX_WIDTH is clamped to it.
        msgContentParam.width = MIN_WIDTH + DensityUtils.dp2px(message.duration * 6);
        if (msgContentParam.width > MAX_WIDTH) {
            msgContentParam.width = MAX_WIDTH;
        }
        contentFrame.setLayoutParams(msgContentParam);

        // A duration of zero leaves the time text unchanged.
        if (message.duration != 0) {
            timeText.setText(message.duration + "''");
        }
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the shared player is busy only stops playback, whichever message is
                // playing, and does not start this clip.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                } else {
                    if (TextUtils.isEmpty(info.getDataPath())) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.voice_file_not_downloaded));
                        return;
                    }
                    // This drawable must be an AnimationDrawable for the cast below to succeed.
                    playIcon.setImageResource(R.drawable.play_voice_message);
                    if (info.isSelf()) {
                        playIcon.setRotation(180);
                    }
                    final AnimationDrawable animation = (AnimationDrawable) playIcon.getDrawable();
                    animation.start();
                    // 动画开始时设置消息状态改为已读
                    info.setStatus(1);
                    unreadDot.setVisibility(View.GONE);
                    AudioPlayer.getInstance().startPlay(info.getDataPath(), new AudioPlayer.OnPlayListener() {
                        @Override
                        public void onCompletion(Boolean success) {
                            // View.post runs the reset on the UI thread.
                            playIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The animation is always stopped. The static icon is restored
                                    // only if this holder still shows the message that started
                                    // playback.
                                    animation.stop();
                                    if (boundInfo != info) {
                                        return;
                                    }
                                    playIcon.setImageResource(R.drawable.voice_msg_playing_3);
                                    if (info.isSelf()) {
                                        playIcon.setRotation(180);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViews() {
        timeText = contentView.findViewById(R.id.audio_time_tv);
        playIcon = contentView.findViewById(R.id.audio_play_iv);
        contentLayout = contentView.findViewById(R.id.audio_content_ll);
    }

    /**
     * When the uuid is cached, the data path is set synchronously from ChatHelper. Otherwise it is
     * set by an asynchronous fetch that ignores an empty result, so a tap before success shows the
     * not-downloaded toast.
     */
    private void resolveVoiceUrl(final MessageInfo info, RemoteVoiceMessage message) {
        if (ChatHelper.getInstance().isCached(message.uuid)) {
            info.setDataPath(ChatHelper.getInstance().getCachedPath(message.uuid));
        } else {
            ChatHelper.getInstance().fetchPath(message.uuid, new TypedCallback<String>() {
                @Override
                public void onItem(String url) {
                    if (TextUtils.isEmpty(url)) return;
                    info.setDataPath(url);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_audio;
    }
}
