package com.miraro.chatbot.faq.sync;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.language.SearchGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the FAQ form list:
 * 1. Uses the stored form `faqkey`.
 * 2. Re-runs in English mode if the localized request stored nothing.
 * 3. Persists changes through {@link SearchGateway} and updates session flags.
 */
public class FaqSecondSyncTask implements Runnable {

    private String language;

    /**
     * Collects request parameters including the stored form `faqkey`.
     */
    private Map<String, String> buildParams() {
        SessionStore session = SessionStore.getInstance();
        this.language = session.getLanguage();
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", ElvaSession.getInstance().getAppConfig().getAppId());
        params.put("l", this.language);
        // Uses the form key, which is kept apart from the key written by FaqFirstSyncTask.
        params.put("faqkey", session.getFaqDbKeyForm());
        params.put("sdkVersion", SdkInfo.VERSION);
        params.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
        return params;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildParams();

            // True means stored or "isrefresh" was "0"; the English retry then does not run.
            if (fetchFaqs(params)) {
                return;
            }

            // Nothing stored: retry with English unless the language already is English.
            language = UiUtils.normalizeLanguage(language);
            boolean isEN = language.toLowerCase().equals("en");

            if (!isEN) {
                // Only the language changes; the stored form faqkey is sent again.
                params.put("l", "en");
                fetchFaqs(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set in finally so it becomes true even after an exception or a failed retry.
            ElvaSession.getInstance().faqSecondDone = true;
        }
    }

    /**
     * Sends the HTTP request and persists the response when data changes.
     *
     * @return true when dataset has been refreshed or the server signalled no refresh needed.
     */
    private boolean fetchFaqs(Map<String, String> params) throws Exception {
        String faqUrl = MqttManager.getFaqDataForm();

        if (StringUtils.isBlank(faqUrl)) {
            faqUrl = "https://api.example/elva/api/faqs2";
        }
        HttpRequest request = new HttpRequest(faqUrl);
        request.setParams(params);
        String response = request.send();
        return handleResponse(response);
    }

    /**
     * Extracts FAQ payload and stores it along with the returned faqkey.
     */
    private boolean handleResponse(String response) throws Exception {
        boolean done = false;

        if (!StringUtils.isBlank(response)) {
            JSONObject json = new JSONObject(response);

            // Throws when the key is absent; run catches it and still sets the done flag.
            String isrefresh = json.getString("isrefresh");

            // "0" indicates the cached version is still valid and no further work is required.
            if (StringUtils.equalsNonNull("0", isrefresh)) {
                return true;
            }

            JSONArray faqs = json.getJSONArray("faqlist");

            if (faqs != null) {
                // Cleared during the save; run's finally block restores it to true.
                ElvaSession.getInstance().faqSecondDone = false;

                SearchGateway gateway = new SearchGateway();

                done = gateway.saveFaqs(faqs);

                String faqkey = json.getString("faqkey");

                // The key is stored only when saveFaqs reported success.
                if (done) {
                    SessionStore.getInstance().setFaqDbKeyForm(faqkey);
                }
            }
        }
        // False for a blank response or an unsuccessful save, which triggers the English retry.
        return done;
    }

}
