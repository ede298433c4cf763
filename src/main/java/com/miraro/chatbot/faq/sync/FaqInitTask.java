package com.miraro.chatbot.faq.sync;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.message.DeepLinkRouter;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.Logger;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.PushMessageHandler;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the initial FAQ download:
 * - Always requests with `faqkey` "0" to fetch the complete list.
 * - Retries with English fallback when localized data is missing.
 * - Persists FAQ items, keys, and client state via repositories.
 */
public class FaqInitTask implements Runnable {

    private String language;

    /**
     * Notify UI to refresh the FAQ list.
     */
    private void notifyFaqsUpdated() {
        FAQActivity ca = ActivityHolder.getFaqActivity();
        if (ca != null) {
            ca.onFaqsUpdated();
        }
    }


    /**
     * Builds the HTTP payload including the mandatory base parameters.
     *
     * @return parameter map for the request
     */
    private Map<String, String> buildParams() {

        SessionStore session = SessionStore.getInstance();
        this.language = session.getLanguage();

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", ElvaSession.getInstance().getAppConfig().getAppId());
        params.put("l", this.language);
        // Always "0", unlike the sync tasks, which send a stored key.
        params.put("faqkey", "0");
        params.put("sdkVersion", SdkInfo.VERSION);
        params.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
        return params;
    }

    /**
     * Executes the HTTP call and persists the result.
     *
     * @return true if the FAQ list was stored
     */
    private boolean fetchFaqs(Map<String, String> params) throws Exception {
        // The config's "faqdata" (the full list), which FaqLoader.startFaqSync checks before this runs.
        String faqUrl = MqttManager.getFaqData();
        if (StringUtils.isBlank(faqUrl)) {
            faqUrl = "https://api.example/elva/api/faqs";
        }
        HttpRequest request = new HttpRequest(faqUrl);
        request.setParams(params);
        String response = request.send();
        return handleResponse(response);
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildParams();

            // Unlike the sync tasks, there is no "isrefresh" shortcut, so only a successful save
            // counts as done.
            if (fetchFaqs(params)) {
                return;
            }

            // 返回空内容，继续请求英文的
            language = UiUtils.normalizeLanguage(language);
            boolean isEN = language.toLowerCase().equals("en");

            if (!isEN) {
                params.put("l", "en");
                // A non-blank retry response calls notifyFaqsUpdated a second time.
                fetchFaqs(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set even after an exception, so waiting code never blocks on a failed download.
            ElvaSession.getInstance().faqInitDone = true;
        }
    }

    /**
     * Parses response JSON, forwards pushed messages, writes FAQ data and notifies the UI.
     *
     * @return true if fresh FAQs were persisted
     */
    private boolean handleResponse(String response) throws Exception {
        boolean done = false;

        if (!StringUtils.isBlank(response)) {
            JSONObject json = new JSONObject(response);

            // Messages are forwarded before the FAQ list is parsed, so they still go out if
            // "faqlist" parsing throws.
            if (json.has("msgs")) {
                JSONArray newMsgs = json.optJSONArray("msgs");
                // Only a non-empty array is forwarded; the array is logged either way.
                if (newMsgs.length() > 0) {
                    PushMessageHandler.setPushJson(newMsgs.toString());
                }
                Logger.getInstance().print("Elva SendFaqTask msgs：" + newMsgs.toString());

            }

            JSONArray faqs = json.getJSONArray("faqlist");

            if (faqs != null) {
                ElvaSession.getInstance().faqInitDone = false;
                // Reset whenever a FAQ list arrives, before the save.
                DeepLinkRouter.refreshing = false;

                ChatDataGateway gateway = new ChatDataGateway();
                done = gateway.saveFaqs(faqs);

                // The key is stored only after saveFaqs has run.
                String faqkey = json.getString("faqkey");

                SessionStore.getInstance().setFaqDbKey(faqkey);

                // Record the language of faq data in the database
                String sqliteFaqLanguage = ElvaSession.getInstance().getSettings().getLanguage();

                PrefsUtils.put("isFirstinit", true);
                // Records the settings language, not the requested one, so an English retry still
                // stores the settings language.
                PrefsUtils.put("sqliteFaqLanguage", sqliteFaqLanguage);

            }
            // Called for any non-blank response, even if the save returned false.
            notifyFaqsUpdated();

        } else {
            // Only a blank response reports failure; run then retries in English unless the
            // language is already English.
            notifyFaqsFailed();

        }
        return done;
    }

    private void notifyFaqsFailed() {
        FAQActivity ca = ActivityHolder.getFaqActivity();
        if (ca != null) {
            ca.onFaqsFailed();
        }
    }
}
