/*
 * Fills the answer screen from its intent extras once in onCreate and keeps itself registered with
 * ActivityHolder while alive; closeWebView finishes it.
 */
package com.miraro.chatbot;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.ActivityHolder;

/**
 * Shows a FAQ answer (layout aihelp_faq_answer): the "title" extra (the question) above the "url"
 * extra, else the HTML "content" extra.
 */
public class WebViewActivity extends Activity {
    /** How the screen closes after an evaluation (2: close at once). */
    public static int closeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "aihelp_faq_answer"));
        WebView webView = findViewById(ResourceUtil.getId(this, "id", "aihelp_faq_answer_web"));
        // With a WebViewClient set, links tapped in the answer load inside this WebView instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(ResourceUtil.getId(this, "id", "aihelp_faq_answer_title"));
        titleView.setText(title);
        // The window title changes only for a non-empty question.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        String url = getIntent().getStringExtra("url");
        // A non-empty url wins over content, and missing content loads an empty page instead of
        // passing null.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
        // Registered here and again on resume, so coming back to this screen makes it current for
        // ActivityHolder.
        ActivityHolder.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityHolder.clearActivity(this);
        super.onDestroy();
    }

    public void closeWebView() {
        finish();
    }
}
