package com.miraro.chatbot.faq.sync;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads FAQs:
 * 1. Collects params with the stored `faqkey`.
 * 2. Queries the session language first, falling back to English when nothing was stored.
 * 3. Persists FAQs and metadata through {@link FaqDataGateway}.
 * 4. Sets the session's done flag when finished.
 */
public class FaqFirstSyncTask implements Runnable {

    /**
     * Set by buildParams and normalized in run before the English check, so buildParams must run
     * before that check.
     */
    private String language;

    /**
     * Gathers request parameters for the FAQ query.
     */
    private Map<String, String> buildParams() {
        SessionStore session = SessionStore.getInstance();
        this.language = session.getLanguage();
        AppConfig config = ElvaSession.getInstance().getAppConfig();
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", config.getAppId());
        params.put("l", this.language);
        params.put("faqkey", session.getFaqYYDbKey());
        params.put("sdkVersion", SdkInfo.VERSION);
        params.put("sdkVersionDetail", SdkInfo.VERSION_DETAIL);
        return params;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildParams();

            // True means FAQs were stored or the server said no refresh is needed; either way the
            // English retry is skipped.
            if (fetchFaqs(params)) {
                return;
            }

            // Second-pass fallback to english if the first attempt stored nothing and current language is non-English.
            language = UiUtils.normalizeLanguage(language);
            // Only a false first result gets here, including a blank response or a save that
            // returned false.
            boolean isEN = language.toLowerCase().equals("en");

            if (!isEN) {
                // Reuses the same map, so the stored faqkey and other params are sent unchanged;
                // only the language becomes "en".
                params.put("l", "en");
                fetchFaqs(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, fallback and exception alike, so waiting code always sees the flag
            // set.
            ElvaSession.getInstance().faqFirstDone = true;
        }
    }

    /**
     * Issues the HTTP request and persists FAQ payload.
     *
     * @return true when dataset was updated or the server signalled no refresh needed.
     */
    private boolean fetchFaqs(Map<String, String> params) throws Exception {
        String faqUrl = MqttManager.getVipChatDomain();

        if (StringUtils.isBlank(faqUrl)) {
            faqUrl = "https://api.example/elva/api/faqs1";
        }
        HttpRequest request = new HttpRequest(faqUrl);
        request.setParams(params);
        String response = request.send();
        return handleResponse(response);
    }

    /**
     * Parses response payload, updates persistence containers, and records faq refresh keys.
     */
    private boolean handleResponse(String response) throws Exception {
        boolean done = false;

        if (!StringUtils.isBlank(response)) {
            JSONObject json = new JSONObject(response);

            // An absent "isrefresh" key throws; run catches it and still sets the done flag.
            String isrefresh = json.getString("isrefresh");

            // No refresh is required when the server answers isrefresh "0".
            if (StringUtils.equalsNonNull("0", isrefresh)) return true;

            JSONArray faqs = json.getJSONArray("faqlist");

            if (faqs != null) {
                // Cleared while the save runs; the finally block in run sets it true again
                // afterwards.
                ElvaSession.getInstance().faqFirstDone = false;

                FaqDataGateway gateway = new FaqDataGateway();

                done = gateway.saveFaqs(faqs);

                // The key is stored only when saveFaqs reported success.
                String faqkey = json.getString("faqkey");

                if (done) {
                    SessionStore.getInstance().setFaqYYDbKey(faqkey);
                }

                // This records the settings language, not the "l" parameter, so it stays the same
                // even after the English retry.
                String sqliteFaqOnlyLanguage = ElvaSession.getInstance().getSettings().getLanguage();

                PrefsUtils.put("sqliteFaqOPLanguage", sqliteFaqOnlyLanguage);

            } else {
                FaqDataGateway gateway = new FaqDataGateway();
                gateway.clear();
            }
        }
        // A blank response returns false, which makes run retry in English.
        return done;
    }
}
