/*
 * Loads FAQ data from a server and saves it locally, and starts background sync tasks whenever
 * that direct path cannot be used. The public entry points syncFaqItem and syncFaqGroup first make
 * a call through MqttClientHelper. On success they read JSON from a URL built from the store's
 * base URL and save its "faqlist" array through a data gateway. Blank input, a missing base URL, a
 * failed call, a missing list or a parse error instead start FaqInitTask or FaqFirstSyncTask on a
 * new thread. refreshFaq reads the language-level list and records the outcome in
 * SessionStore.initialized. State is shared through the ElvaSession and SessionStore singletons,
 * the faqInitLoaded and faqListLoaded flags, and preference keys that record which language the
 * stored data belongs to.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.faq.sync.FaqFirstSyncTask;
import com.miraro.chatbot.faq.sync.FaqInitTask;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.language.SessionStore;
import com.miraro.chatbot.message.MessageSync;
import com.miraro.chatbot.mqtt.MqttManager;
import com.miraro.chatbot.view.ActivityHolder;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqLoader {
    /* Send FAQ feedback message */
    private static void sendFeedback(String appKey, String faqId, String comments, String email) {
        // Feedback passes the FAQ id as the second argument and an empty string as the third;
        // sendMessage swaps those two positions and passes the email where this passes the
        // comments.
        MqttClientHelper.submit(appKey, faqId, "", comments, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                MqttClientHelper.recordSubmit(comments, email);
                // The text is recorded only after the server accepts it, and then a message sync
                // runs with the current config and settings language.
                MessageSync.sync(ElvaSession.getInstance().getStore().getConfig(),
                    ElvaSession.getInstance().getSettings().getLanguage());
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure clears the shared MessageSync.isRunning flag, the same flag
                // submitFeedback clears when its input is blank.
                MessageSync.isRunning = false;
            }
        });
    }

    /* Send FAQ message */
    public static void sendMessage(String appKey, String faqId, String comments, String email) {
        MqttClientHelper.submit(appKey, "", faqId, email, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                // Only success records the text; a failure is ignored, and no flag is reset.
                MqttClientHelper.recordSubmit(comments, email);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Loads the FAQ option list for the given key.
     *
     * @param key The key of the faq to load
     */
    private static void loadFaqList(final String key) {
        // A blank key returns at once, with no fallback sync, unlike the blank-input branch in
        // syncFaqGroup.
        if (StringUtils.isBlank(key)) {
            return;
        }

        String baseUrl = ElvaSession.getInstance().getStore().getBaseUrl();

        if (!StringUtils.isBlank(baseUrl)) {
            String url = baseUrl + "json/faqop/" + SessionStore.getInstance().getLanguage() + "/" + key;

            try {
                String json = JsonUtils.fetchJson(url);
                // getJSONArray throws JSONException when "faqlist" is missing or is not an array,
                // so those responses reach the catch block and fall back to fetchFaqList.
                JSONArray faqArray = (new JSONObject(json)).getJSONArray("faqlist");

                if (faqArray != null) {
                    // The loaded flag is set before the save, so it is already true while saveFaqs
                    // runs.
                    ElvaSession.getInstance().faqListLoaded = true;

                    FaqDataGateway dg = new FaqDataGateway();
                    dg.saveFaqs(faqArray);

                    // Records the language the stored option list was saved under.
                    PrefsUtils.putString("sqliteFaqOPLanguage", ElvaSession.getInstance().getSettings().getLanguage());
                } else {
                    // Fallback when no FAQ list came back
                    fetchFaqList();
                }
            } catch (JSONException e) {
                // Fallback when the JSON cannot be parsed
                fetchFaqList();

                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the FAQ detail list for the given key.
     *
     * @param key The key of the faq to load
     */
    private static void loadFaqDetail(final String key) {
        if (StringUtils.isBlank(key)) {
            return;
        }

        String baseUrl = ElvaSession.getInstance().getStore().getBaseUrl();

        if (!StringUtils.isBlank(baseUrl)) {
            String url = baseUrl + "json/faq/" + SessionStore.getInstance().getLanguage() + "/" + key;

            try {
                // Unlike loadFaqList, this uses the opt getters: a missing "faqlist" gives null
                // and takes the else branch, a missing "faqkey" gives an empty string, and only
                // unparseable JSON reaches the catch block.
                JSONObject faqJsonObject = new JSONObject(JsonUtils.fetchJson(url));
                String faqKey = faqJsonObject.optString("faqkey");
                JSONArray faqArray = faqJsonObject.optJSONArray("faqlist");

                if (faqArray != null) {
                    ElvaSession.getInstance().faqInitLoaded = true;

                    ChatDataGateway dg = new ChatDataGateway();
                    dg.saveFaqs(faqArray);
                    // Stores the key from the response together with the list, so a later read can
                    // tell which FAQ set is in the database.
                    SessionStore.getInstance().setFaqDbKey(faqKey);

                    String lang = ElvaSession.getInstance().getSettings().getLanguage();
                    // Marks first initialisation as done and stores the language of the saved
                    // detail list.
                    PrefsUtils.putBoolean("isFirstinit", true);
                    PrefsUtils.putString("sqliteFaqLanguage", lang);
                } else {
                    // Fallback...
                    startFaqSync();
                }
            } catch (JSONException e) {
                // Fallback when the JSON cannot be parsed
                startFaqSync();

                e.printStackTrace();
            }
        }
    }

    public static void submitFeedback(final String appKey, final String faqId, final String comments, final String email) {
        // Blank appKey or faqId sends nothing and only clears the running flag.
        if (StringUtils.isBlank(appKey) || StringUtils.isBlank(faqId)) {
            MessageSync.isRunning = false;
        } else {
            sendFeedback(appKey, faqId, comments, email);
        }
    }

    public static void submitMessage(final String appKey, final String faqId, final String comments, final String email) {
        // Blank input is dropped without a call or any state change.
        if (StringUtils.isBlank(appKey) || StringUtils.isBlank(faqId)) {
            // do nothing
        } else {
            sendMessage(appKey, faqId, comments, email);
        }
    }

    public static void syncFaqItem(final String appKey, final String faqId) {
        // Three outcomes: blank input or a blank base URL starts FaqInitTask at once; otherwise
        // loadFaqDetail runs only after the helper's load call succeeds, and a failed load falls
        // back to FaqInitTask.
        if (StringUtils.isBlank(appKey) || StringUtils.isBlank(faqId)) {
            startFaqSync();
        } else if (!StringUtils.isBlank(ElvaSession.getInstance().getStore().getBaseUrl())) {
            MqttClientHelper.load(appKey, faqId, new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    // The id is marked as loaded before the detail fetch, so it is marked even if
                    // that fetch later fails and falls back.
                    MqttClientHelper.markLoaded(faqId);
                    loadFaqDetail(faqId);
                }

                @Override
                public void onFailure(Throwable error) {
                    startFaqSync();
                }
            });
        } else {
            startFaqSync();
        }
    }

    public static void syncFaqGroup(final String appKey, final String faqId) {
        // This mirrors syncFaqItem for the option list, with FaqFirstSyncTask as the fallback and
        // loadFaqList after a successful sync.
        if (StringUtils.isBlank(appKey) || StringUtils.isBlank(faqId)) {
            fetchFaqList();
        } else if (!StringUtils.isBlank(ElvaSession.getInstance().getStore().getBaseUrl())) {
            MqttClientHelper.sync(appKey, faqId, new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    MqttClientHelper.markSynced(faqId);
                    loadFaqList(faqId);
                }

                @Override
                public void onFailure(Throwable error) {
                    fetchFaqList();
                }
            });
        } else {
            fetchFaqList();
        }
    }

    /**
     * Reloads the FAQ data and marks the session store initialized on success.
     */
    public static void refreshFaq() {
        // The flag is cleared first so it reads false during the reload; a JSONException leaves it
        // false because the catch block never sets it.
        SessionStore.initialized = false;

        String baseUrl = ElvaSession.getInstance().getStore().getBaseUrl();

        if (!StringUtils.isBlank(baseUrl)) {
            // The URL ends after the language with no key, and it is read with fetchJsonRaw
            // instead of fetchJson.
            String url = baseUrl + "json/faq/" + SessionStore.getInstance().getLanguage() + "/";

            try {
                JSONObject faqJsonObject = new JSONObject(JsonUtils.fetchJsonRaw(url));
                String faqKey = faqJsonObject.optString("faqkey");
                JSONArray faqArray = faqJsonObject.optJSONArray("faqlist");

                if (faqArray != null) {
                    ElvaSession.getInstance().faqInitLoaded = true;

                    ChatDataGateway dg = new ChatDataGateway();
                    dg.saveFaqs(faqArray);
                    SessionStore.getInstance().setFaqDbKey(faqKey);

                    String lang = ElvaSession.getInstance().getSettings().getLanguage();
                    PrefsUtils.putBoolean("isFirstinit", true);
                    PrefsUtils.putString("sqliteFaqLanguage", lang);

                    // Only this path, with a list present and saved, marks the session store as
                    // initialized.
                    SessionStore.initialized = true;
                } else {
                    SessionStore.initialized = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            SessionStore.initialized = false;
        }
    }

    /**
     * Starts the first FAQ sync task when a sync URL is available.
     */
    public static void fetchFaqList() {
        // A blank domain is replaced with a default address before the check, and the task is then
        // started on a new thread with no arguments.
        String postUrl = MqttManager.getVipChatDomain();

        if (StringUtils.isBlank(postUrl)) {
            postUrl = "https://help.example/api/faqs1";
        }

        if (!StringUtils.isBlank(postUrl)) {
            new Thread(new FaqFirstSyncTask()).start();
        }
    }

    /**
     * Starts the FAQ init task when a sync URL and an activity are available.
     */
    public static void startFaqSync() {
        String postUrl = MqttManager.getFaqData();

        if (StringUtils.isBlank(postUrl)) {
            postUrl = "https://help.example/api/faqs";
        }

        // FaqInitTask also needs a top activity and an available network; if either is missing
        // nothing runs, and no retry is scheduled here.
        Activity activity = ActivityHolder.getTopActivity();
        boolean isReadyForFaqSync = !StringUtils.isBlank(postUrl)
                && activity != null && PushMessageHandler.isNetworkAvailable(activity);

        if (isReadyForFaqSync) {
            new Thread(new FaqInitTask()).start();
        }
    }
}
