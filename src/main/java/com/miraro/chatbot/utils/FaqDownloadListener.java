/*
 * Hands each WebView download request to whichever app handles an ACTION_VIEW intent for the URL,
 * instead of downloading in-process.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A FAQ page's download link opens in the browser (or download app). */
public class FaqDownloadListener implements DownloadListener {
    private final Activity activity;

    public FaqDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (activity == null || url == null) return;
        try {
            // If no app handles the URL, the exception is ignored and the tap does nothing. A null
            // activity or URL returns before this.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
