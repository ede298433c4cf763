package com.miraro.chatbot;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miraro.chatbot.view.ActivityHolder;

/** Shows a FAQ answer: the "url" extra, else the HTML "content" extra; "title" is the screen title. */
public class WebViewActivity extends Activity {
    /** How the screen closes after an evaluation (2: close at once). */
    public static int closeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String content = getIntent().getStringExtra("content");
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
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
