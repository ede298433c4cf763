package com.miraro.chatbot.utils;

import android.app.Activity;
import android.net.Uri;

import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.view.ActivityHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a picture ("1") or video ("2") the user picked to the config's upload URL (multipart
 * field "file"; the reply's "url" or the body is the file's URL), reporting progress and the
 * result in PathUtils under the user's session id, then sends the URL as a chat message.
 */
public final class ImageUploader {
    private ImageUploader() {
    }

    public static void upload(final Activity activity, final String type, final String content,
                              final String fileName, final String localPath) {
        final String uploadUrl = MqttManager.getUploadUrl();
        final String session = ElvaSession.getInstance().getSettings().getUserId();
        if (activity == null || StringUtils.isBlank(uploadUrl)) {
            PathUtils.writeProgress(session, 100);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PathUtils.writeProgress(session, 1);
                HttpURLConnection conn = null;
                try {
                    String source = !StringUtils.isBlank(localPath) ? localPath : content;
                    Uri uri = source.startsWith("/") ? Uri.fromFile(new java.io.File(source)) : Uri.parse(source);
                    InputStream in = activity.getContentResolver().openInputStream(uri);
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    int n;
                    try {
                        while ((n = in.read(b)) != -1) buf.write(b, 0, n);
                    } finally {
                        in.close();
                    }
                    String boundary = "----aihelp" + System.currentTimeMillis();
                    conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + (StringUtils.isBlank(fileName) ? "upload" : fileName) + "\"\r\n"
                            + "Content-Type: " + ("2".equals(type) ? "video/mp4" : "image/jpeg") + "\r\n\r\n");
                    out.write(buf.toByteArray());
                    out.writeBytes("\r\n--" + boundary + "--\r\n");
                    out.close();
                    PathUtils.writeProgress(session, 90);
                    InputStream rin = conn.getInputStream();
                    ByteArrayOutputStream rbuf = new ByteArrayOutputStream();
                    while ((n = rin.read(b)) != -1) rbuf.write(b, 0, n);
                    rin.close();
                    String body = rbuf.toString("UTF-8").trim();
                    String url = body;
                    try {
                        url = new JSONObject(body).optString("url", body);
                    } catch (Exception ignored) {
                    }
                    PathUtils.setLocalPath(url, source);
                    PathUtils.writeResult(session, url);
                    PathUtils.writeProgress(session, 100);
                    OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
                    if (fragment != null) {
                        fragment.sendMediaAsync(url, type, String.valueOf(System.currentTimeMillis()));
                    }
                } catch (Exception e) {
                    Logger.logError("Elva", "upload failed: " + e);
                    PathUtils.writeProgress(session, 100);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
}
