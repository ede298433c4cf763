package com.miraro.chatbot.data;

import com.miraro.chatbot.data.faq.FaqItem;

import java.util.List;

/** The "faq" FAQ store seen as a CacheSource (see FaqStore). */
public class FaqCacheSource implements CacheSource {
    private final FaqStore store = FaqStore.get("faq");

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
}
