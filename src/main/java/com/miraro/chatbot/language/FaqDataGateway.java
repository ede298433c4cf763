/*
 * Gives FAQ screens access to FAQ data through two sources. The field localSource holds a
 * FaqCacheSource and remoteSource holds a FaqDataSource. Both are created only when ActivityHolder
 * has an activity. Every public method first checks the faqEnabled flag and retries creating the
 * sources; on failure it returns null, returns false, or for clear does nothing.
 */
package com.miraro.chatbot.language;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.data.CacheSource;
import com.miraro.chatbot.data.DataSource;
import com.miraro.chatbot.data.FaqCacheSource;
import com.miraro.chatbot.data.FaqDataSource;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.List;

import org.json.JSONArray;

public class FaqDataGateway {
    private CacheSource localSource;
    private DataSource remoteSource;
    /**
     * Evaluated during construction, so the sources already exist if an activity is present then.
     */
    private boolean ready = initSources();

    private boolean initSources() {
        try {
            if (ActivityHolder.getActivity() != null) {
                localSource = new FaqCacheSource();
                remoteSource = new FaqDataSource();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean ensureReady() {
        if (!ElvaSession.getInstance().faqEnabled) {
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

    public List<FaqCategory> getFaqGroups() {
        if (!ensureReady()) return null;
        return remoteSource.getFaqGroups();
    }

    public boolean saveFaqs(JSONArray array) {
        if (!ensureReady()) return false;
        return remoteSource.saveFaqs(array);
    }

    /**
     * Returns one item, looked up by id through the cache source's getFaqItem.
     */
    public FaqItem getFaqsByGroup(String id) {
        if (!ensureReady()) return null;
        return localSource.getFaqItem(id);
    }


    public List<FaqItem> searchFaqs(String keyword) {
        if (!ensureReady()) return null;
        return localSource.searchFaqs(keyword);
    }

    public void clear() {
        if (!ensureReady()) return;
        remoteSource.clear();
    }
}
