/*
 * Gives chat code access to FAQ data through two sources. The field remoteSource holds a
 * ChatCacheSource and localSource holds a ChatDataSource. Both are created only when
 * ActivityHolder has an activity. Each read first checks the chatEnabled flag and retries creating
 * the sources, and it returns null when either check fails. setEnabledFlag and saveFaqs skip both
 * checks and call the sources directly.
 */
package com.miraro.chatbot.language;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.data.CacheSource;
import com.miraro.chatbot.data.ChatCacheSource;
import com.miraro.chatbot.data.ChatDataSource;
import com.miraro.chatbot.data.DataSource;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.List;

import org.json.JSONArray;

public class ChatDataGateway {
    private CacheSource remoteSource;
    private DataSource localSource;
    /**
     * The field initializer runs initSources during construction, so the sources are ready at once
     * if an activity already exists.
     */
    private boolean ready = initSources();

    private boolean initSources() {
        try {
            if (ActivityHolder.getActivity() != null) {
                remoteSource = new ChatCacheSource();
                localSource = new ChatDataSource();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag is checked first, so while chat is disabled no source creation is attempted.
     */
    private boolean isReady() {
        if (!ElvaSession.getInstance().chatEnabled) {
            return false;
        }
        if (!ready) {
            ready = initSources();
        }
        if (!ready) {
            return false;
        }
        return true;
    }

    public List<FaqItem> searchFaqs(String key) {
        if (!isReady()) return null;
        return remoteSource.searchFaqs(key);
    }

    public FaqCategory getFaqGroup(String id) {
        if (!isReady()) return null;
        return localSource.getFaqGroup(id);
    }

    public List<FaqItem> getFaqsByKey(String key) {
        if (!isReady()) return null;
        return remoteSource.getFaqsByKey(key);
    }

    public List<FaqCategory> getAllFaqGroups() {
        if (!isReady()) return null;
        return localSource.getFaqGroups();
    }

    public List<FaqItem> getFaqsByGroup(String id) {
        if (!isReady()) return null;
        return remoteSource.getFaqsByGroup(id);
    }

    public List<FaqCategory> getFaqGroupsForKey(String key) {
        if (!isReady()) return null;
        return localSource.getFaqGroupsByKey(key);
    }

    public FaqItem getFaqItemById(String id) {
        if (!isReady()) return null;
        return remoteSource.getFaqItemById(id);
    }

    /**
     * Returns a single item from the cache source's getFaqItem lookup by key.
     */
    public FaqItem getFaqGroupsByKey(String key) {
        if (!isReady()) return null;
        return remoteSource.getFaqItem(key);
    }

    public void setEnabledFlag(String faqId, boolean enabled) {
        // The cache source takes the flag first and the id second, the reverse of this method's
        // parameters.
        remoteSource.setEnabled(enabled, faqId);
    }

    public boolean saveFaqs(JSONArray faqs) {
        return localSource.saveFaqs(faqs);
    }

}
