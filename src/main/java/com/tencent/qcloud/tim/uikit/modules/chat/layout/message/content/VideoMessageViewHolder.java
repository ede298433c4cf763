/*
 * Shows a remote video message as a thumbnail that opens the full video on tap. bindMessage clears
 * contentLayout's background, starts a Fresco load of the thumbnail and sets the click handler.
 * When the final image arrives, the listener sizes the view to the image's aspect ratio and hides
 * the placeholder. initViews must run before binding, since both views it finds are used here.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.content;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selnevex.chat.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.RemoteVideoMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class VideoMessageViewHolder extends ContentMessageHolder {
    private SimpleDraweeView contentImage;
    private ImageView placeHolder;

    public VideoMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        contentImage = contentView.findViewById(R.id.content_image_iv);
        placeHolder = contentView.findViewById(R.id.place_holder);
    }

    @Override
    public void bindMessage(MessageInfo msg, int position) {
        RemoteVideoMessage videoMessage = (RemoteVideoMessage) msg.getData();

        // Clears contentLayout's background so the thumbnail is shown without it.
        contentLayout.setBackground(null);

        loadThumbnail(videoMessage.thumbnailUrl);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty videoPath makes the tap do nothing.
                if (TextUtils.isEmpty(videoMessage.videoPath)) {
                    return;
                }
                Intent intent = new Intent(TUIKit.getContext(), VideoViewActivity.class);
                intent.putExtra("camera_video_path", Uri.parse(videoMessage.videoPath));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getContext().startActivity(intent);
            }
        });
    }

    private void loadThumbnail(String imageUrl) {
        // Passing the current controller lets Fresco reuse it when the recycled view is bound
        // again.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(contentImage.getController());

        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // Only a successful final image resizes the view and hides the placeholder; on
                // failure the placeholder stays visible.
                resizeImage(contentImage, imageInfo.getWidth(), imageInfo.getHeight());
                placeHolder.setVisibility(View.GONE);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }
        });

        Uri uri = Uri.parse(imageUrl);
        builder.setUri(uri);
        contentImage.setController(builder.build());
    }

    private void resizeImage(SimpleDraweeView img, int originWidth, int originHeight) {
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = 540;
        // Height keeps the source aspect ratio at the fixed 540-pixel width: a 1280x720 image
        // gives 720 / 1280 * 540 = 303.75, truncated to 303. The float cast matters, since integer
        // division would give 0.
        layoutParams.height = (int) (((float) originHeight) / originWidth * 540);
        img.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_adapter_content_remote_video;
    }
}
