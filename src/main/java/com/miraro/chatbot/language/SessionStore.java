/*
 * Lazily created singleton that keeps per-install session values: language, app id, device uuid,
 * FAQ database keys and the last chat timestamp, most of them through PrefsUtils. initStorageDir
 * must run while a top activity exists; it initializes PrefsUtils and sets the external-files
 * directory used for the "elva_data" file. The uuid is written both to preferences and to that
 * file as a serialized HashMap, so getUuid can recover it from the file when the preference is
 * empty. getLanguage picks the stored language first, then the user language, then the system
 * locale. When the system locale differs from the last recorded local language, it resets the
 * three FAQ key preferences to "0".
 */
package com.miraro.chatbot.language;

import android.app.Activity;
import android.text.TextUtils;

import com.miraro.chatbot.command.request.ReadRequest;
import com.miraro.chatbot.core.DeepLinkRouter;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class SessionStore {
    /**
     * Reset to false by initStorageDir; nothing in this class sets it to true.
     */
    public static boolean initialized = false;
    private static SessionStore instance = null;
    /**
     * In-memory copy of the file's map: filled lazily by getUuid, or created empty by saveUuid.
     */
    private HashMap<String, String> data;
    /**
     * Stays null until initStorageDir finds a top activity with an external files directory; while
     * blank, loading returns null and saving does nothing.
     */
    private String storageDir;

    private SessionStore() {
    }

    private String getLocalLanguage() {
        return PrefsUtils.getString("localLanguage");
    }

    /**
     * Returns null when the directory is blank or unreadable, when the file is missing, or when
     * reading fails.
     */
    private HashMap<String, String> loadData() {
        if (!StringUtils.isBlank(this.storageDir)) {
            HashMap objData = null;
            FileInputStream fileInput = null;
            ObjectInputStream objInput = null;

            try {
                File dir = new File(this.storageDir);
                if (!dir.canRead()) {
                    return null;
                }

                File prefFile = new File(dir, "elva_data");
                if (!prefFile.exists()) {
                    return null;
                }

                fileInput = new FileInputStream(prefFile);
                // Deserialization resolves only HashMap and String; any other class in the stream
                // raises InvalidClassException, which the catch below turns into null.
                objInput = new ObjectInputStream(fileInput) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!HashMap.class.getName().equals(desc.getName()) && !String.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName());
                        }
                        return super.resolveClass(desc);
                    }
                };
                // The file must hold a serialized HashMap. Any other type is rejected or makes the
                // cast throw, which is caught and yields null.
                objData = (HashMap) objInput.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closing the object stream also closes the file stream beneath it; the file
                // stream is closed on its own only when the object stream was never created.
                if (objInput != null) {
                    try {
                        objInput.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                } else if (fileInput != null) {
                    try {
                        fileInput.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return objData;
        } else {
            return null;
        }
    }

    /**
     * Storing the uuid in both places lets getUuid restore it if either store is lost.
     */
    private void saveUuid(String uuid) {
        PrefsUtils.putString("suuid", uuid);
        if (this.data == null) {
            this.data = new HashMap();
        }

        this.data.put("ELVA_UUID", uuid);
        this.saveData();
    }

    private boolean isNotEmpty(String obj) {
        return !TextUtils.isEmpty(obj);
    }

    private void saveData() {
        if (!StringUtils.isBlank(this.storageDir)) {
            File saveDir = new File(this.storageDir);
            // Written when the directory exists or could be created
            if (saveDir.exists() || saveDir.mkdirs()) {
                // An unwritable directory is skipped silently, and the uuid then lives only in
                // preferences and memory.
                if (!saveDir.canWrite()) {
                    return;
                }

                File saveFile = new File(saveDir, "elva_data");
                ObjectOutputStream save = null;

                try {
                    // Each save rewrites the whole file with the current map.
                    save = new ObjectOutputStream(new FileOutputStream(saveFile));
                    save.writeObject(this.data);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (save != null) {
                        try {
                            save.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }

                }
            }
        }

    }

    private String generateUuid() {
        // Removing the four hyphens turns the 36-character UUID text into 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }

        return instance;
    }

    private String buildStorageDir(Activity act) {
        File externalFilesDir = act.getExternalFilesDir((String) null);
        // Null when external storage is unavailable, which leaves storageDir null and disables the
        // file.
        return externalFilesDir == null ? null : externalFilesDir.toString() + "/AIHlepSDK/data/";
    }

    public String getLanguage() {
        String storedLanguage = ElvaSession.getInstance().getSettings().getStoredLanguage();
        String language;
        if (TextUtils.isEmpty(storedLanguage)) {
            String userLanguage = this.getUserLanguage();
            if (TextUtils.isEmpty(userLanguage)) {
                // The system locale is used only when neither a stored nor a user language exists;
                // storing it makes later calls take the first branch.
                language = UiUtils.normalizeLanguage(Locale.getDefault().toString());
                ElvaSession.getInstance().getSettings().setStoredLanguage(language);
                // The FAQ keys are reset only when the locale language differs from the one last
                // recorded, so a device whose locale changes between runs gets fresh FAQ data.
                if (!StringUtils.equalsNonNull(language, this.getLocalLanguage())) {
                    this.setLocalLanguage(language);
                    this.clearFaqDbKey();
                    this.clearFaqYYDbKey();
                    this.clearFaqDbKeyForm();
                }
            } else {
                // A user language is normalized and cached, but the local language and FAQ keys
                // are left unchanged.
                language = UiUtils.normalizeLanguage(userLanguage);
                ElvaSession.getInstance().getSettings().setStoredLanguage(language);
            }
        } else {
            language = UiUtils.normalizeLanguage(storedLanguage);
        }

        return language;
    }

    public String getAppId() {
        return PrefsUtils.getString("appId");
    }

    public String getUuid() {
        String uuid;
        // Lookup order is preferences, then the serialized file, then a newly generated value.
        uuid = PrefsUtils.getString("suuid");
        if (this.isNotEmpty(uuid)) {
            return uuid;
        }

        // The file is read only while data is null, so a failed read is retried on the next call.
        if (this.data == null) {
            this.data = this.loadData();
        }

        if (this.data != null) {
            uuid = (String) this.data.get("ELVA_UUID");
            if (this.isNotEmpty(uuid)) {
                return uuid;
            }
        }

        uuid = this.generateUuid();
        this.saveUuid(uuid);
        return uuid;
    }

    public void setFaqDbKeyForm(String faqDbKeyFormStr) {
        PrefsUtils.putString("faqDbKeyForm", faqDbKeyFormStr);
    }

    public void setFaqDbKey(String faqDbKeyStr) {
        PrefsUtils.putString("faqDbKey", faqDbKeyStr);
    }

    public String getUserLanguage() {
        return PrefsUtils.getString("userLanguage");
    }

    public void setChatTimeStamp(String timeStamp) {
        String oldTimeStamp = PrefsUtils.getString("gm_chat_time_stamp");
        // Only a changed value is saved and triggers a ReadRequest worker. For example, with "100"
        // stored, passing "100" does nothing, while passing "101" stores it and starts a request.
        if (TextUtils.isEmpty(oldTimeStamp) || !oldTimeStamp.equals(timeStamp)) {
            PrefsUtils.putString("gm_chat_time_stamp", timeStamp);
            ReadRequest request = new ReadRequest(timeStamp);
            DeepLinkRouter.getInstance().startWorker(request);
        }
    }

    public void initStorageDir() {
        // Without a top activity, PrefsUtils is not initialized here and storageDir keeps its
        // earlier value.
        initialized = false;
        Activity topActivity = ActivityHolder.getTopActivity();
        if (topActivity != null) {
            PrefsUtils.init(topActivity);
            this.storageDir = this.buildStorageDir(topActivity);
        }
    }

    private void setLocalLanguage(String locLanguage) {
        PrefsUtils.putString("localLanguage", locLanguage);
    }

    public void setFaqYYDbKey(String faqYYDbKeyStr) {
        PrefsUtils.putString("faqYYDbKey", faqYYDbKeyStr);
    }

    public void clearFaqYYDbKey() {
        // "0" serves as the cleared value, read back through getRawString rather than getString.
        PrefsUtils.putString("faqYYDbKey", "0");
    }

    public String getFaqYYDbKey() {
        return PrefsUtils.getRawString("faqYYDbKey");
    }

    public void clearFaqDbKeyForm() {
        PrefsUtils.putString("faqDbKeyForm", "0");
    }

    public void setAppId(String id) {
        PrefsUtils.putString("appId", id);
    }

    public void clearFaqDbKey() {
        PrefsUtils.putString("faqDbKey", "0");
    }

    public long getChatTimeStamp() {
        String timeStampStr = PrefsUtils.getString("gm_chat_time_stamp");
        if (!TextUtils.isEmpty(timeStampStr)) {
            // An empty value gives 0; a non-numeric stored value makes parseLong throw.
            return Long.parseLong(timeStampStr);
        }

        return 0L;
    }

    public String getFaqDbKeyForm() {
        return PrefsUtils.getRawString("faqDbKeyForm");
    }
}
