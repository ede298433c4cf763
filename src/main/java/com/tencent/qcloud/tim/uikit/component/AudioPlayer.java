package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/** Plays one voice message at a time, and records the user's voice notes. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private OnPlayListener listener;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public interface OnPlayListener {
        /** Called once the clip ends (true) or fails to play (false). */
        void onCompletion(Boolean success);
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPlaying() {
        return player != null;
    }

    /** Plays the file or address; a clip already playing is stopped first. */
    public synchronized void startPlay(String path, OnPlayListener listener) {
        stopPlay();
        this.listener = listener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(done -> finish(done, true));
        mp.setOnErrorListener((failed, what, extra) -> {
            finish(failed, false);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            finish(mp, false);
        }
    }

    /** Stops the clip being played, if any; its listener hears that it ended. */
    public synchronized void stopPlay() {
        if (player != null) finish(player, true);
    }

    private synchronized void finish(MediaPlayer mp, boolean success) {
        if (mp != player) return;
        player = null;
        try {
            mp.stop();
        } catch (IllegalStateException notStarted) {
            // failed before it started
        }
        mp.release();
        OnPlayListener l = listener;
        listener = null;
        if (l != null) l.onCompletion(success);
    }

    /** Starts recording a voice note into the kit's record folder; false when the microphone fails. */
    public synchronized boolean startRecord() {
        stopPlay();
        cancelRecord();
        File folder = FileUtil.getRoot() != null ? new File(FileUtil.getRoot(), "record") : TUIKit.getContext().getCacheDir();
        folder.mkdirs();
        recordFile = new File(folder, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recordFile.createNewFile();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            return true;
        } catch (IOException | RuntimeException e) {
            cancelRecord();
            return false;
        }
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** The loudest level since the last call while recording, else 0. */
    public synchronized int getMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    /** Ends the recording: its file, or null when none was running or it failed. */
    public synchronized File stopRecord() {
        if (recorder == null) return null;
        File file = recordFile;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            file = null;
        }
        recorder.release();
        recorder = null;
        return file;
    }

    /** Seconds the running (or last) recording has lasted. */
    public synchronized int getRecordSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000L);
    }

    private void cancelRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
