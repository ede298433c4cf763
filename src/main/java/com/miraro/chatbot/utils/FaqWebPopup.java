/*
 * Shows web-based FAQ content in a full-screen PopupWindow over the current activity, and tears
 * the WebView down when the popup closes. init runs a fixed sequence. initViews inflates the
 * layout and sizes the content area, setupWebView and configureSettings prepare the WebView, and
 * loadContent picks between inline HTML, stored FAQ content and a URL load. detectNotch then
 * applies side margins for display cutouts, and showPopup displays the window. The request
 * parameters, popup, anchor, root layout and notch state are static and shared by all instances;
 * destroyWebView clears the popup-related statics and the singleton on dismissal, while the
 * request parameters remain. When a GET load finds no connection, a network error view with a
 * retry button replaces the web area.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.view.ActivityHolder;

public class FaqWebPopup {

    /**
     * Request parameters read by loadContent and renderContent; being static, they outlive each
     * popup and destroyWebView does not reset them.
     */
    private static String faqUrl = "";
    private static String faqContent = "";
    /**
     * Selects the saveStyle arguments in initViews; only values 1 to 4 save anything, and only
     * when faqId is not blank.
     */
    private static int styleMode;
    /**
     * Any value other than 1 takes the GET path in loadUrlOnUiThread, which also checks the
     * network.
     */
    private static int loadType; //0 for get, 1 for post
    /**
     * Created lazily by getInstance and set back to null by destroyWebView, so the first
     * getInstance after a close builds a fresh object.
     */
    private static FaqWebPopup instance;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout fullScreenContainer;
    /**
     * Set together with customViewCallback in showCustomView; a null customView tells
     * hideCustomView that nothing is shown.
     */
    private View customView;
    private FaqDataGateway opLoader;
    private ChatDataGateway faqLoader;
    private LinearLayout netErrorView;
    private TextView retryButton;
    /**
     * Static, like anchorView and rootLayout, so the dismiss and orientation handlers see the
     * current popup; destroyWebView nulls all three.
     */
    private static PopupWindow popupWindow;
    private LinearLayout popupView;
    private LinearLayout closeButton;
    private RelativeLayout webViewLayout;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private Activity activity;
    private static View anchorView;
    private RelativeLayout webContainer;
    private static RelativeLayout rootLayout;
    /**
     * Filled by detectNotch: type 0 is the platform cutout check and 1 to 4 are
     * manufacturer-specific checks. When no branch matches, the values from an earlier popup stay
     * in effect.
     */
    private static boolean hasNotch = false;
    private static int notchType = 0;
    /**
     * Must parse as an integer when non-blank, because initViews passes it to Integer.valueOf,
     * which throws NumberFormatException otherwise.
     */
    private static String faqId;
    /**
     * Shared MATCH_PARENT params, used both for the custom view inside its container and for the
     * container inside the decor view.
     */
    private static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Counterpart of showNetError: the two methods toggle the same pair of views in opposite
     * directions.
     */
    private void showWebContent() {
        netErrorView.setVisibility(View.GONE);
        webViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the host activity, records the style, creates the data gateways and looks up the
     * views of the inflated layout. Every later step in init uses these fields, so this must run
     * first.
     */
    private void initViews() {

        // Prefers the current holder's activity and falls back to the top activity; a null result
        // fails at the first use of activity below.
        if(ActivityHolder.getCurrent() != null){
            this.activity = ActivityHolder.getCurrent().getActivity();
        }else{
            this.activity = ActivityHolder.getTopActivity();
        }

        ResourceUtil.init();

        // Example: styleMode 3 with faqId "12" calls saveStyle(12, 2, 0), while styleMode 0 or 5
        // saves nothing.
        if (!StringUtils.isBlank(faqId)) {
            if (styleMode == 2) {
                InitPrefs.saveStyle(Integer.valueOf(faqId), 1, 2);
            } else if (styleMode == 3) {
                InitPrefs.saveStyle(Integer.valueOf(faqId), 2, 0);
            } else if (styleMode == 1) {
                InitPrefs.saveStyle(Integer.valueOf(faqId), 1, 1);
            } else if (styleMode == 4) {
                InitPrefs.saveStyleAlt(Integer.valueOf(faqId), 1, 2);
            }
        }

        faqLoader = new ChatDataGateway();
        opLoader = new FaqDataGateway();
        // The flag is set on the host activity's window, so it stays in effect after the popup
        // closes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The layout and its views are resolved by resource name at runtime through ResourceUtil
        // rather than through generated ids.
        popupView = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getLayout(activity, "aihelp_bot_faq_webview"), null);
        rootLayout = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_rl_bot_faq_web_layout"));
        closeButton = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_ll_bot_faq_web_close"));
        netErrorView = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_ll_bot_faq_web_net_err"));
        retryButton = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_tv_bot_faq_web_net_retry"));
        webContainer = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_rl_bot_faq_web"));
        webViewLayout = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_rl_bot_faq_webview"));
        webView = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_bot_faq_web_main"));
        progressBar = popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "aihelp_bot_faq_progressbar"));

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });

        adjustHeight();
    }

    /**
     * Chooses the content source in priority order. Examples: blank faqUrl and faqId with HTML in
     * faqContent loads that HTML inline. faqId "12" with faqContent "FromOP" goes through loadFaq
     * to the op loader. A URL plus faqContent with loadType 1 posts faqContent to the URL.
     * Anything else issues a GET of faqUrl.
     */
    private void loadContent() {

        if(StringUtils.isBlank(faqUrl) && StringUtils.isBlank(faqId) && !StringUtils.isBlank(faqContent)) {
            // Uses a null base URL, and rewrites the style text "height:500px" to "height:0"
            // before loading, the same rewrite renderContent applies.
            webView.loadDataWithBaseURL(null, faqContent.replace("height:500px", "height:0"), "text/html", "utf-8", null);
        } else if (!StringUtils.isBlank(faqId)) {
            // faqContent doubles as the loader key here; a blank value is passed as "" so that
            // loadFaq can call equals on it.
            if (!StringUtils.isBlank(faqContent)) {
                loadFaq(faqId, faqContent);
            } else {
                loadFaq(faqId, "");
            }
        } else if (!StringUtils.isBlank(faqUrl) && !StringUtils.isBlank(faqContent)) {
            loadUrlOnUiThread(faqUrl, faqContent, loadType);
        } else {
            loadUrlOnUiThread(faqUrl, "", 0);
        }
    }

    /**
     * Fixes the web container at a share of the screen height and pins it to the bottom. Example:
     * a 2000 px screen gives 1400 px on a phone and 1200 px on a tablet; the int cast truncates
     * fractions.
     */
    private void adjustHeight() {
        int height = DisplayUtils.getScreenHeight(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtils.isTablet(activity) ? (int) (height * 0.6) : (int) (height * 0.7);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webContainer.setLayoutParams(params);
    }

    /**
     * Builds a PopupWindow the size of the default display and shows it relative to anchorView, so
     * the anchor must be set and attached to a window before init runs.
     */
    private void showPopup() {

        popupWindow = new PopupWindow(anchorView, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
        // A background together with outside-touchable and focusable lets an outside touch or the
        // back key dismiss the window, which runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorLoc = location[1];

        // The vertical offset is the negated on-screen top of the anchor. Example: an anchor at y
        // 300 gives yOff -300 with bottom-left gravity.
        int xOff = 0, yOff = -anchorLoc;
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, xOff, yOff);

        // Each dismissal of this popup ends in destroyWebView. That method only cleans up while
        // webView is non-null, so a later call just repeats the database deletion.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    destroyWebView();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    destroyWebView();
                }
            }
        });

    }

    /**
     * Reloads only when a network is available; otherwise the error view stays and a toast shows
     * the network message.
     */
    private void retry() {
        if (PushMessageHandler.isNetworkAvailable(activity)) {
            showWebContent();
            loadContent();
        } else {
            Toast.makeText(activity, activity.getString(ResourceUtil.getIdentifier(activity, "string", "aihelp_net_desc")), Toast.LENGTH_SHORT).show();
        }
    }

    private void showNetError() {
        netErrorView.setVisibility(View.VISIBLE);
        webViewLayout.setVisibility(View.GONE);
    }

    /**
     * Picks a notch check by manufacturer string, falls back to the platform display-cutout check
     * on API 28 and later, then applies margins for the current rotation. The string comparisons
     * are case-sensitive, so other capitalisations fall through to the cutout check.
     */
    private void detectNotch() {
        String manufacturer = NavigationBarConfig.getManufacturer();
        if ("vivo".equals(manufacturer)) {
            notchType = 1;
            hasNotch = NavigationBarConfig.isVivoNotch(activity);
        } else if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer)) {
            notchType = 2;
            hasNotch = NavigationBarConfig.isHuaweiNotch(activity);
        } else if ("OPPO".equals(manufacturer)) {
            notchType = 3;
            hasNotch = NavigationBarConfig.isOppoNotch(activity);
        }else if ("Xiaomi".equals(manufacturer)) {
            notchType = 4;
            hasNotch = NavigationBarConfig.isXiaomiNotch(activity);
        } else if (Build.VERSION.SDK_INT >= 28) {
            notchType = 0;
            hasNotch = NavigationBarConfig.hasDisplayCutout(activity);
        }
        applyNotchLayout(activity, hasNotch, notchType, rootLayout);
    }

    /**
     * Returns the shared instance, creating one when none exists yet or after destroyWebView has
     * cleared it.
     */
    public static FaqWebPopup getInstance() {

        if (instance == null) {
            instance = new FaqWebPopup();
        }
        return instance;
    }

    /**
     * Deletes the host activity's WebView database files, then wipes the WebView's caches, history
     * and form data before destroying it. The static references are cleared only inside the
     * webView check, so they remain if the WebView was already gone.
     */
    private void destroyWebView() {

        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (webView != null) {
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.clearView();
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearFormData();
            webView.removeAllViews();
            webView.freeMemory();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
            webView = null;
            // Clearing instance makes getInstance build a new popup next time; the request
            // parameters are left as they are.
            instance = null;
            anchorView = null;
            popupWindow = null;
            rootLayout = null;
        }
    }

    /**
     * Installs the chrome client that drives the progress bar and full-screen custom views, a
     * download listener, and a client that keeps link navigation inside this WebView.
     */
    private void setupWebView() {
        webView.setWebChromeClient(new FaqChromeClient());
        webView.setDownloadListener(new FaqDownloadListener(activity));
        webView.requestFocus();
        webView.setBackgroundColor(Color.WHITE);

        // The bar starts hidden; FaqChromeClient shows it while page progress is below 60.
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PushMessageHandler.handleRobotResult(url);
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Order matters: the views must exist before the WebView is configured, and content is
     * requested before the notch margins are applied and the popup is shown.
     */
    private void init() {
        initViews();
        setupWebView();
        configureSettings();
        loadContent();
        detectNotch();
        showPopup();
    }

    /**
     * Enables JavaScript, DOM storage, the database and app cache, and allows mixed content in
     * compatibility mode. It turns off file access and bypasses the HTTP cache for loads. A fixed
     * suffix is appended to the default user agent string without a separating space.
     */
    private void configureSettings() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUserAgentString(settings.getUserAgentString() + "Rong/2.0");
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // An explicit database path under the app's data directory is set only below API 19.
        if (Build.VERSION.SDK_INT < 19) {
            settings.setDatabasePath("/data/data/" + activity.getPackageName() + "/databases/");
        }
    }

    /**
     * Wraps the WebView's full-screen view in a black, touch-consuming container on top of the
     * activity's decor view, and keeps the view and callback for hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullScreenContainer = new FullScreenContainer(activity);
        fullScreenContainer.addView(view, fullScreenParams);
        decor.addView(fullScreenContainer, fullScreenParams);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * Removes the container, clears the saved view and notifies the WebView through the callback;
     * a second call returns early because customView is null.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullScreenContainer);
        fullScreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the popup for the new orientation when it is showing. Dismissing runs
     * destroyWebView through the listener, which clears anchorView, so the anchor is saved first
     * and restored before init builds a fresh WebView and popup.
     */
    public void onOrientationChanged() {
        if (popupWindow != null && popupWindow.isShowing()) {
            View anchor = anchorView;
            popupWindow.dismiss();
            anchorView = anchor;
            if (anchorView != null) {
                init();
                applyNotchLayout(activity, hasNotch, notchType, rootLayout);
            }
        }
    }

    /**
     * Resets margins at 0 degrees and applies side margins at 90 or 270 degrees; at 180 degrees
     * the layout is left unchanged.
     */
    private static void applyNotchLayout(Activity activity, Boolean isNotch, int type, ViewGroup layout) {
        if (getRotationDegrees(activity) == 0) {
            resetMargins(isNotch, type, layout);
        } else if (getRotationDegrees(activity) == 90) {
            applyNotchMargins(activity, isNotch, type, layout);
        } else if (getRotationDegrees(activity) == 270) {
            applyNotchMargins(activity, isNotch, type, layout);
        }
    }

    /**
     * Zeroes the top, left and right margins the same way for every notch type from 0 to 4 and
     * keeps the bottom margin. Nothing happens without a notch or with a type outside 0 to 4. The
     * layout's params must be LinearLayout.LayoutParams or the cast throws.
     */
    private static void resetMargins(Boolean isNotch, int type, ViewGroup layout) {
        if (!isNotch.booleanValue()) {
            return;
        }
        if (type == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 4) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Sets side margins per notch type and zeroes the top and bottom margins. Example: type 0 with
     * getNotchSizes returning {w, 90} sets both sides to 90. Type 3 uses 80 px on both sides, and
     * type 1 uses 32 dp converted to px on the left and 120 px on the right.
     */
    private static void applyNotchMargins(Activity activity, Boolean isNotch, int type, ViewGroup layout) {
        if (!isNotch.booleanValue()) {
            return;
        }
        if (type == 0) {
            int[] sizes = NavigationBarConfig.getNotchSizes(activity);
            int margin = sizes[1];
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.leftMargin = DisplayUtils.dp2px(activity, 32.0F);
            params.rightMargin = 120;
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 2) {
            int[] sizes = NavigationBarConfig.getCutoutSizes(activity);
            int margin = sizes[1];
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        } else if (type == 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.leftMargin = 80;
            params.rightMargin = 80;
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        }else if (type == 4) {
            int notchWidth = NavigationBarConfig.getNotchWidth(activity);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.leftMargin = notchWidth;
            params.rightMargin = notchWidth;
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Maps Display.getRotation constants to degrees: for example, 1 gives 90 and 3 gives 270. A
     * null activity counts as 0, so the layout is treated as unrotated.
     */
    private static int getRotationDegrees(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == 1) {
            return 90;
        }
        if (rotation == 2) {
            return 180;
        }
        if (rotation == 3) {
            return 270;
        }
        return 0;
    }

    /**
     * Hides the progress bar once progress reaches 60 and shows it below that, so 59 shows it and
     * 60 hides it; the visibility checks skip redundant updates.
     */
    private class FaqChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (60 <= progress) {
                if (View.GONE != progressBar.getVisibility()) {
                    progressBar.setVisibility(View.GONE);
                }
            } else if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }

    /**
     * Picks the data gateway by key: exactly "FromOP" queries the op loader by group, and any
     * other key, including "", queries the chat loader. Both results go to renderContent.
     */
    private void loadFaq(String fid, String key) {

        if (key.equals("FromOP")) {
            FaqItem faqItem = opLoader.getFaqsByGroup(fid);
            renderContent(faqItem);
        } else {
            FaqItem faqItem = faqLoader.getFaqGroupsByKey(fid);
            renderContent(faqItem);
        }
    }

    /**
     * Loads stored HTML inline when the item has content; a null item or empty content falls
     * through to a URL load.
     */
    private void renderContent(FaqItem item) {

        if (item != null && !TextUtils.isEmpty(item.getContent())) {
            webView.loadDataWithBaseURL(null, item.getContent().replace("height:500px", "height:0"), "text/html", "utf-8", null);
            return;
        }
        // Without stored content, fall back to the configured URL or one built from the FAQ id
        loadUrlOnUiThread(!StringUtils.isBlank(faqUrl) ? faqUrl : MqttManager.buildFaqUrl(faqId), "", 0);
    }


    /**
     * WebView calls are posted to the UI thread because a WebView must be used from the thread it
     * was created on. Only the GET branch checks connectivity and switches between the content and
     * error views. Type 1 posts the bytes of postData in the platform default charset without that
     * check.
     */
    private void loadUrlOnUiThread(final String url, final String postData, final int type) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (1 == type) {
                    webView.postUrl(url, postData.getBytes());
                } else {
                    if (PushMessageHandler.isNetworkAvailable(activity)) {
                        showWebContent();
                        webView.loadUrl(url);
                    } else {
                        showNetError();
                    }
                }
            }
        });
    }

    /**
     * Black, full-size host for the custom view. onTouchEvent returns true, so touches its child
     * leaves unhandled stop here instead of reaching the views beneath.
     */
    static class FullScreenContainer extends FrameLayout {

        public FullScreenContainer(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
