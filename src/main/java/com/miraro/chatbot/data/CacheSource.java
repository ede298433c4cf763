/*
 * Read queries over a FAQ store's questions, plus an enable switch per faqId; FaqStore implements
 * them and StoreSource forwards them.
 */
package com.miraro.chatbot.data;

import com.miraro.chatbot.data.faq.FaqItem;

import java.util.List;

/** Queries on a FAQ store's questions. */
public interface CacheSource {
    List<FaqItem> searchFaqs(String keyword);

    List<FaqItem> getFaqsByKey(String key);

    List<FaqItem> getFaqsByGroup(String groupId);

    FaqItem getFaqItemById(String id);

    FaqItem getFaqItem(String key);

    void setEnabled(boolean enabled, String faqId);
}
