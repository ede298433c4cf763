/*
 * Gives a FAQ store name a CacheSource and DataSource face, with each subclass only passing its
 * name. The constructor takes the shared instance from FaqStore.get, and every method forwards its
 * arguments and result to it unchanged. Sources built with the same name therefore see the same
 * data: a list saved through ChatDataSource is returned by ChatCacheSource's queries.
 */
package com.miraro.chatbot.data;

import org.json.JSONArray;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;

import java.util.List;

/** A named FAQ store (see FaqStore) seen as a CacheSource and a DataSource; the gateways' sources name it. */
public abstract class StoreSource implements CacheSource, DataSource {
    private final FaqStore store;

    protected StoreSource(String name) {
        // The store is fetched once; later instances with the same name get the same FaqStore.
        store = FaqStore.get(name);
    }

    @Override
    public List<FaqItem> searchFaqs(String keyword) {
        return store.searchFaqs(keyword);
    }

    @Override
    public List<FaqItem> getFaqsByKey(String key) {
        return store.getFaqsByKey(key);
    }

    @Override
    public List<FaqItem> getFaqsByGroup(String groupId) {
        return store.getFaqsByGroup(groupId);
    }

    @Override
    public FaqItem getFaqItemById(String id) {
        return store.getFaqItemById(id);
    }

    @Override
    public FaqItem getFaqItem(String key) {
        return store.getFaqItem(key);
    }

    @Override
    public void setEnabled(boolean enabled, String faqId) {
        store.setEnabled(enabled, faqId);
    }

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
