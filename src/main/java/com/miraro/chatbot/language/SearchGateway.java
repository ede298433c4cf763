/*
 * Connects the search feature to a SearchCacheSource, held in remoteSource, and a
 * SearchDataSource, held in localSource. Both are created only when ActivityHolder has an
 * activity. Searching also requires the searchEnabled flag and returns null without it.
 */
package com.miraro.chatbot.language;

import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.data.CacheSource;
import com.miraro.chatbot.data.DataSource;
import com.miraro.chatbot.data.SearchCacheSource;
import com.miraro.chatbot.data.SearchDataSource;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.List;

import org.json.JSONArray;

public class SearchGateway {
    private CacheSource remoteSource;
    private DataSource localSource;
    private boolean ready = initSources();

    private boolean initSources() {
        try {
            if (ActivityHolder.getActivity() != null) {
                remoteSource = new SearchCacheSource();
                localSource = new SearchDataSource();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isReady() {
        if (!ElvaSession.getInstance().searchEnabled) {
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

    public boolean saveFaqs(JSONArray array) {
        // Only source creation is checked here, not searchEnabled, so results can be stored while
        // search is turned off.
        if (!ready) ready = initSources();
        if (!ready) return false;
        return localSource.saveFaqs(array);
    }

    public List<FaqItem> searchFaqs(String key) {
        if (!isReady()) return null;
        return remoteSource.searchFaqs(key);
    }

}
