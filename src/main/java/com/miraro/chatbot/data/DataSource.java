package com.miraro.chatbot.data;

import com.miraro.chatbot.data.faq.FaqCategory;

import org.json.JSONArray;

import java.util.List;

/** A FAQ store's categories, and its contents as a whole (save a downloaded list, clear). */
public interface DataSource {
    FaqCategory getFaqGroup(String id);

    List<FaqCategory> getFaqGroups();

    List<FaqCategory> getFaqGroupsByKey(String key);

    boolean saveFaqs(JSONArray faqs);

    void clear();
}
