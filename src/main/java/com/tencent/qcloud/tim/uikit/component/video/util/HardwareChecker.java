/*
 * Tests whether hardware is usable by briefly using it. checkMicrophone starts a 44.1 kHz mono
 * 16-bit AudioRecord, reads one buffer and returns a status code. isCameraAvailable opens the
 * camera at an index, writes its own parameters back, and turns any exception into false. Each
 * method releases the device it opened before it returns.
 */
package com.tencent.qcloud.tim.uikit.component.video.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.qcloud.tim.uikit.utils.LogUtil;

public class HardwareChecker {
    private static final String TAG = "\u0b2d\u0ea3";

    /*录音机是否可用*/
    // Returns 1 if usable, -1 if the recorder is not recording, -2 if starting or reading fails.
    public static int checkMicrophone() {
        // The smallest buffer the platform accepts for this format; it also sets how many samples
        // the single test read asks for.
        int bufSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The record buffer is 100 times that minimum, while the read below fills only one
        // minimum-sized chunk.
        AudioRecord mRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize * 100);
        short[] point = new short[bufSize];
        try {
            // If starting throws, the recorder is released at once and -2 is returned, so no
            // recorder is left open.
            mRecord.startRecording();
        } catch (Exception e) {
            mRecord.release();
            return -2;
        }
        // A recorder that started without throwing but is not in the recording state is reported
        // as -1.
        if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mRecord.stop();
            mRecord.release();
            LogUtil.i(TAG, "录音机被占用");
            return -1;
        } else {
            int read = mRecord.read(point, 0, bufSize);
            // Only a positive sample count counts as working; zero or a negative error code gives
            // -2.
            if (read > 0) {
                mRecord.stop();
                mRecord.release();
            } else {
                mRecord.stop();
                mRecord.release();
                LogUtil.i(TAG, "录音的结果为空");
                return -2;
            }
        }
        return 1;
    }

    /**
     * Synchronized, so only one thread at a time opens and releases a camera through this method.
     */
    public synchronized static boolean isCameraAvailable(int index) {
        boolean isUseable = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(index);
            Camera.Parameters mParameters = mCamera.getParameters();
            // Writing the camera's own parameters back tests that the camera accepts
            // configuration, not just that it opens.
            mCamera.setParameters(mParameters);
            isUseable = true;
        } catch (Exception e) {
            isUseable = false;
            e.printStackTrace();
        }finally {
            // The null check covers Camera.open throwing, in which case nothing was opened and
            // nothing needs releasing.
            if(mCamera != null) {
                mCamera.release();
            }
        }
        return isUseable;
    }
}
