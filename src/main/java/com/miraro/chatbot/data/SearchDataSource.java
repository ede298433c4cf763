package com.miraro.chatbot.data;

import com.miraro.chatbot.data.faq.FaqCategory;

import org.json.JSONArray;

import java.util.List;

/** The "search" FAQ store seen as a DataSource (see FaqStore). */
public class SearchDataSource implements DataSource {
    private final FaqStore store = FaqStore.get("search");

    @Override
    public FaqCategory getFaqGroup(String id) {
        return store.getFaqGroup(id);
    }

    @Override
    public List<FaqCategory> getFaqGroups() {
        return store.getFaqGroups();
    }

    @Override
    public List<FaqCategory> getFaqGroupsByKey(String key) {
        return store.getFaqGroupsByKey(key);
    }

    @Override
    public boolean saveFaqs(JSONArray faqs) {
        return store.saveFaqs(faqs);
    }

    @Override
    public void clear() {
        store.clear();
    }
}
