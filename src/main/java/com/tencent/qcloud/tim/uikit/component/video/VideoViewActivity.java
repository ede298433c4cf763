/*
 * Shows a chat video full screen with the platform's media controls. The activity closes itself
 * when the intent has no Uri under "camera_video_path" and again when playback reaches the end.
 */
package com.tencent.qcloud.tim.uikit.component.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnevex.chat.R;

/** Plays a chat video full screen: the Uri in the extra "camera_video_path". */
public class VideoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        VideoView video = findViewById(R.id.video_view);
        Uri uri = getIntent().getParcelableExtra("camera_video_path");
        // With no Uri there is nothing to play, so the activity finishes before any player is set
        // up.
        if (uri == null) {
            finish();
            return;
        }
        video.setMediaController(new MediaController(this));
        video.setVideoURI(uri);
        // The screen closes by itself when the video ends.
        video.setOnCompletionListener(mp -> finish());
        video.start();
    }
}
