/*
 * Renders a message sent by the user. Plain text goes in a width-limited bubble, and message types
 * "1" and "2" show an image with a spinner and upload progress instead. The base constructor calls
 * findViews, which binds views and, for image types only, reads the screen width. Each getView
 * call then runs bindContent, which sets visibility, then the send-status icon, the image or text,
 * and the sender icon. Images go through Universal Image Loader, with ImageLoadListener driving
 * the spinner, the image click handler and a ProgressTask thread for pending uploads. Type "2" may
 * instead decode the image on a background thread and post a blurred, scaled copy to the UI
 * thread.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.ProgressTask;
import com.miraro.chatbot.utils.BitmapUtils;
import com.miraro.chatbot.utils.DisplayUtils;
import com.miraro.chatbot.utils.ImageFileUtils;
import com.miraro.chatbot.utils.ImageUploader;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.PathUtils;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.ImageClickListener;
import com.miraro.chatbot.view.ProcessImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Locale;

/**
 * sender message view
 */
public class RightMessageView extends BaseMessageView {
    private LinearLayout contentArea;
    private TextView contentText;
    private ImageView iconView;
    private ProgressBar progressBar;
    private ImageView errorIcon;
    private ProcessImageView uploadImage;
    private ImageView progressImage;
    /**
     * Set only for message types "1" and "2". Otherwise it stays null, which also leaves
     * screenWidth at 0.
     */
    private WindowManager windowManager;
    /**
     * Screen width in pixels, used only to scale the blurred preview in downloadAndShowImage.
     */
    private float screenWidth;

    /**
     * Instantiates a new Right message view.
     * 聊天框右侧的消息显示布局（发信人）
     *
     * @param activity    the activity
     * @param messageItem the message item
     */
    public RightMessageView(Activity activity, ChatMessage messageItem) {
        super(activity, messageItem, "aihelp_msg_right");
    }

    @Override
    protected void findViews() {
        // Runs from the base constructor, before this class's field initializers. The fields here
        // have none, so values assigned now survive; adding initializers would reset them after
        // this method returns.
        contentArea = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_msg_right_area"));
        contentText = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_msg_right_content"));
        iconView = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_imageView1"));
        progressBar = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_pb_loading_content"));
        errorIcon = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_iv_gantanhao_content"));
        // uploadImage and progressImage are bound only for the image types, and bindContent and
        // showContent touch them only under the same type checks.
        if ("1".equals(message.getMessageType())) {
            uploadImage = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_upload_img"));
            progressImage = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_upload_image_prog"));
            windowManager = activity.getWindowManager();
        } else if ("2".equals(message.getMessageType())) {
            uploadImage = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_upload_img"));
            progressImage = rootLayout.findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_upload_image_prog"));
            windowManager = activity.getWindowManager();
        }
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                screenWidth = display.getWidth();
            }
        }
        //adapt background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")) {
                contentArea.setBackground(activity.getDrawable(ResourceUtil.getResourceId(activity, "drawable", "aihelp_chat_bot_msg_bg_right_ar")));
            }
        }
    }

    @Override
    protected void bindContent() {
        // Image messages hide the text and drop the bubble background. View.setBackground needs
        // API 16, so older devices keep the background.
        if ("1".equals(message.getMessageType())
                || "2".equals(message.getMessageType())) {
            contentText.setVisibility(View.GONE);//content text
            uploadImage.setVisibility(View.VISIBLE);//upload image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentArea.setBackground(null);
            }
        } else {
            // Text width is capped at the screen width minus a margin: 220 dp on tablets, 130 dp
            // otherwise. Example: on a phone with a 1080 px screen at density 3, this gives 1080 -
            // 390 = 690 px.
            int sw = DisplayUtils.getScreenWidth(activity);
            if (DisplayUtils.isTablet(activity)) {
                contentText.setMaxWidth(sw - DisplayUtils.dpToPx(activity, 220));
            } else {
                contentText.setMaxWidth(sw - DisplayUtils.dpToPx(activity, 130));
            }
            contentText.setText(message.getContent());

        }
        // Status comes first, then content, then the icon. showContent may start the spinner and
        // image loading, which report back through ImageLoadListener.
        updateStatusIcon();
        showContent();
        loadIcon();
    }

    private void startSpinnerAnimation() {
        // progressImage's drawable must be an AnimationDrawable or this cast throws. The start is
        // posted to the view's queue 100 ms later rather than run during binding.
        final AnimationDrawable animationDrawable = (AnimationDrawable) progressImage.getDrawable();
        progressImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 100);
    }

    /**
     * show content of user sent
     */
    private void showContent() {
        // Type "1" prefers the message's local path and resolves the content through
        // ImageFileUtils only when that path is empty.
        if ("1".equals(message.getMessageType())) {
            String url = message.getLocalPath();
            if (TextUtils.isEmpty(url)) {
                url = ImageFileUtils.resolveImagePath(activity, message.getContent(), "1");
            }
            startSpinnerAnimation();
            loadImageFromUrl(url);
        } else if ("2".equals(message.getMessageType())) {
            String serverImageUrl = message.getContent();
            String localImageUrl = message.getLocalPath();
            startSpinnerAnimation();

            // The server content is resolved first, and the local path only if that yields
            // nothing. fileAbsolutePath likewise tries the server content before the local path.
            String url = ImageFileUtils.resolveImagePath(activity, serverImageUrl, "2");
            if (TextUtils.isEmpty(url)) {
                url = ImageFileUtils.resolveImagePath(activity, localImageUrl, "2");
            }
            String fileAbsolutePath = PathUtils.resolveLocalPath(serverImageUrl);
            if (TextUtils.isEmpty(fileAbsolutePath) && !TextUtils.isEmpty(localImageUrl)) {
                fileAbsolutePath = PathUtils.resolveLocalPath(localImageUrl);
            }
            if ((!TextUtils.isEmpty(fileAbsolutePath)
                    || !serverImageUrl.startsWith("file://"))
                    && !serverImageUrl.equals(url)) {
                loadImageFromUrl(url);
            } else {
                if (!TextUtils.isEmpty(localImageUrl)) {
                    String localImgPath = localImageUrl.substring(7);
                    File f = new File(localImgPath);
                    if (f.exists()) {
                        loadImageFromUrl(localImageUrl);
                        bindImageClick();
                    }
                } else {
                    // With no local path, an online device goes through loadImage, which may
                    // decode on a background thread; offline, the loader is asked directly.
                    if (PushMessageHandler.isNetworkAvailable(activity)) {
                        loadImage(progressImage, serverImageUrl);
                    } else {
                        loadImageFromUrl(serverImageUrl);
                        bindImageClick();
                    }
                }
            }
        }
    }

    private void loadIcon() {
        // A resource id of 0 is treated as no such drawable, and a failing getDrawable is only
        // logged. In either case the layout's own icon stays.
        if (!TextUtils.isEmpty(message.getIconName())) {
            int id = ResourceUtil.getResourceId(activity, "drawable", message.getIconName());
            if (id != 0) {
                try {
                    Drawable d = activity.getResources().getDrawable(id);
                    iconView.setImageDrawable(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * update progress bar status
     */
    private void updateStatusIcon() {
        // Status 1 shows the progress bar and status 2 shows the error icon with a retry listener.
        // Any other value hides both.
        if (message.getStatus() == 1) {
            progressBar.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.GONE);
        } else if (message.getStatus() == 2) {
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry re-uploads only while the session reports ready. Otherwise the
                    // click does nothing.
                    if (ElvaSession.getInstance().getReady()) {
                        ImageUploader.upload(activity, message.getMessageType(),
                                message.getContent(), message.getFileName(), message.getLocalPath());
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
    }


    /**
     * An inner class, so it can reach the enclosing message and uploadImage. progressView is the
     * spinner passed in, which is progressImage in every use shown.
     */
    class ImageLoadListener extends SimpleImageLoadingListener {
        private ImageView progressView;

        /**
         * Instantiates a new Image load listener.
         *
         * @param v the progress view
         */
        public ImageLoadListener(ImageView v) {
            progressView = v;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Once loaded, the spinner hides and the upload flag clears, so later loads skip the
            // progress thread. Taps on the image are then handled by ImageClickListener.
            progressView.setVisibility(View.GONE);
            if (message.isUploadTask()) {
                message.setUploadTask(false);
            }
            uploadImage.setOnClickListener(new ImageClickListener(message));
            uploadImage.setProgress(101, message.getMessageType());
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            progressView.setVisibility(View.VISIBLE);
            // A pending upload starts a ProgressTask thread, but only when online; offline it
            // starts nothing and leaves progress unset. A message that is not an upload gets the
            // same 101 progress value as on completion.
            if (message.isUploadTask()) {
                if (PushMessageHandler.isNetworkAvailable(activity)) {
                    Logger.logMessage("获取上传进度[2]：" + message.getContent());
                    new Thread(new ProgressTask(uploadImage, message)).start();
                }
            } else {
                uploadImage.setProgress(101, message.getMessageType());
            }
        }
    }

    /**
     * Posts the click listener through runOnUiThread so it is attached on the UI thread. Nothing
     * is bound without a window manager and default display.
     */
    private void bindImageClick() {
        WindowManager wm = this.activity.getWindowManager();
        if (wm != null) {
            final Display display = wm.getDefaultDisplay();
            if (display != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (display != null && uploadImage != null) {
                            uploadImage.setOnClickListener(new ImageClickListener(message));
                        }
                    }
                });
            }
        }
    }


    /**
     * Runs on the worker thread started by loadImage, and clears the upload flag first. Nothing is
     * shown unless resolveImagePath returns the URL unchanged and decodeBitmap yields a bitmap;
     * otherwise the spinner stays visible.
     */
    private void downloadAndShowImage(final ImageView imageView, final String url) {
        final String fileUrl = ImageFileUtils.resolveImagePath(RightMessageView.this.activity, url, "2");
        message.setUploadTask(false);
        if (url.equals(fileUrl)) {
            final Bitmap lb = ImageFileUtils.decodeBitmap(url);
            if (lb != null) {
                RightMessageView.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scales the bitmap to the screen width divided by 3.3. Example: a 1080 px
                        // screen and a 600x400 bitmap give a scale of about 0.545 and a 327x218
                        // blurred image.
                        float scale = screenWidth / 3.3f / lb.getWidth();
                        imageView.setVisibility(View.GONE);
                        uploadImage.setVisibility(View.VISIBLE);
                        uploadImage.setImageBitmap(BitmapUtils.blurBitmap(lb, (int) (lb.getWidth() * scale),
                            (int) (lb.getHeight() * scale), 12));
                        // The original bitmap, not the blurred copy, is passed to cacheImage along
                        // with the url and the app's files directory.
                        ImageFileUtils.cacheImage(lb, url, RightMessageView.this.activity.getFilesDir().getAbsolutePath());
                        uploadImage.setProgress(101, "2");
                    }
                });
            }
        }
    }


    private void loadImage(final ImageView imageView, final String url) {
        if (url.startsWith("file://")) {
            loadImageFromUrl(url);
        } else {
            progressImage.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadAndShowImage(imageView, url);
                }
            }).start();
        }
        bindImageClick();
    }

    private void loadImageFromUrl(String url) {
        // Caching in memory and on disk lets a re-bind of the same URL be served from cache. Each
        // call registers a new listener bound to progressImage.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, uploadImage, options, new ImageLoadListener(progressImage));
    }
}
