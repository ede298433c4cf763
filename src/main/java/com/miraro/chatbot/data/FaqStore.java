/*
 * Keeps one FaqStore per name in a static registry, so every caller using a name shares its maps.
 * Each read first calls ensureLoaded, which compares the stored preference string with loaded and
 * rebuilds categories and items only when they differ. saveFaqs and clear change memory and
 * preferences together and set loaded to match, so the next read does not parse again. The
 * disabled set lives only in memory: it is not stored, and neither clear nor a reload empties it.
 */
package com.miraro.chatbot.data;

import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.utils.PrefsUtils;
import com.miraro.chatbot.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One FAQ store ("faq": the FAQ tabs; "chat": the bot's FAQ list; "search": the form/search list),
 * both CacheSource and DataSource. saveFaqs takes the server's "faqlist": each entry is a category
 * ({"id","name","order","sectionId","hasChildren"}, optionally with its questions in "faqs") or a
 * question ({"faqId" or "question", "content", "sectionId"}). The list is kept in PrefsUtils
 * ("faqstore_<name>"), so it survives a restart; the memory mirrors what is stored there.
 */
public class FaqStore implements CacheSource, DataSource {
    /**
     * Lookups and inserts are guarded by the class lock through the static synchronized get.
     */
    private static final Map<String, FaqStore> STORES = new HashMap<>();

    private final String name;
    private final LinkedHashMap<String, FaqCategory> categories = new LinkedHashMap<>();
    private final LinkedHashMap<String, FaqItem> items = new LinkedHashMap<>();
    /**
     * faqIds left out of searches and section lists; getFaqItemById still returns them.
     */
    private final Set<String> disabled = new HashSet<>();
    /** The stored list the memory holds. */
    private String loaded;

    private FaqStore(String name) {
        this.name = name;
    }

    /**
     * The same name always yields the same instance, so ChatCacheSource and ChatDataSource, both
     * "chat", share one store.
     */
    public static synchronized FaqStore get(String name) {
        FaqStore store = STORES.get(name);
        if (store == null) {
            store = new FaqStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    /**
     * loaded starts null, so the first call always runs; with nothing stored, saved becomes "",
     * the maps are cleared and nothing is parsed. loaded is set before parsing, so a string that
     * is not a JSON array leaves the maps empty without being parsed again on every read.
     */
    private synchronized void ensureLoaded() {
        String saved = PrefsUtils.getRawString("faqstore_" + name);
        if (saved == null) saved = "";
        if (saved.equals(loaded)) return;
        loaded = saved;
        categories.clear();
        items.clear();
        if (!saved.isEmpty()) {
            try {
                parse(new JSONArray(saved));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Items go into a LinkedHashMap keyed by getId, which falls back to faqId; a repeated id
     * replaces the earlier item but keeps that item's first position.
     */
    private void parse(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            JSONArray faqs = o.optJSONArray("faqs");
            // An entry with a "faqs" array is always a category, even when it also has "faqId" or
            // "question".
            boolean isItem = faqs == null && (o.has("faqId") || o.has("question"));
            if (isItem) {
                FaqItem item = FaqItem.fromJson(o);
                items.put(item.getId(), item);
            } else {
                FaqCategory c = FaqCategory.fromJson(o);
                categories.put(c.getId(), c);
                if (faqs != null) {
                    for (int j = 0; j < faqs.length(); j++) {
                        JSONObject f = faqs.optJSONObject(j);
                        if (f == null) continue;
                        FaqItem item = FaqItem.fromJson(f);
                        // A nested question without its own sectionId takes the category's, which
                        // defaults to the category id. For example,
                        // {"id":"7","faqs":[{"faqId":"42"}]} gives category 7 and item 42 in
                        // section "7".
                        if (item.getSectionId().isEmpty()) item.setSectionId(c.getSectionId());
                        items.put(item.getId(), item);
                    }
                }
            }
        }
    }

    @Override
    public synchronized boolean saveFaqs(JSONArray faqs) {
        // A null list leaves memory and preferences unchanged.
        if (faqs == null) return false;
        categories.clear();
        items.clear();
        parse(faqs);
        // loaded matches exactly what is stored, so ensureLoaded sees no difference and keeps
        // these maps.
        loaded = faqs.toString();
        PrefsUtils.putString("faqstore_" + name, loaded);
        return true;
    }

    @Override
    public synchronized void clear() {
        categories.clear();
        items.clear();
        // Storing "" and setting loaded to "" lets ensureLoaded skip the reload.
        loaded = "";
        PrefsUtils.putString("faqstore_" + name, "");
    }

    @Override
    public synchronized FaqCategory getFaqGroup(String id) {
        ensureLoaded();
        return categories.get(id);
    }

    /** The top-level categories (no parent), in their order. */
    @Override
    public synchronized List<FaqCategory> getFaqGroups() {
        ensureLoaded();
        List<FaqCategory> out = new ArrayList<>();
        for (FaqCategory c : categories.values()) {
            // A category whose parent is not a known category counts as top-level, so orphaned
            // categories are still listed.
            if (c.getParentId().isEmpty() || !categories.containsKey(c.getParentId())) out.add(c);
        }
        return StringUtils.sortByScore(out);
    }

    /** The sub-sections of category {@code key}, in their order. */
    @Override
    public synchronized List<FaqCategory> getFaqGroupsByKey(String key) {
        ensureLoaded();
        List<FaqCategory> out = new ArrayList<>();
        for (FaqCategory c : categories.values()) {
            if (c.getParentId().equals(key)) out.add(c);
        }
        return StringUtils.sortByScore(out);
    }

    /** Enabled questions whose text or answer contains every word of the keyword (case-insensitive), best first. */
    @Override
    public synchronized List<FaqItem> searchFaqs(String keyword) {
        ensureLoaded();
        List<FaqItem> out = new ArrayList<>();
        // A blank or null keyword returns an empty list before any matching.
        if (keyword == null || keyword.trim().isEmpty()) return out;
        // Each word found in the question adds 2, one found only in the answer adds 1, and any
        // word found in neither drops the item. For example, "Reset password" against question
        // "How to reset" and an answer mentioning "password" scores 2 + 1 = 3.
        String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (FaqItem item : items.values()) {
            if (disabled.contains(item.getFaqId())) continue;
            String q = item.getQuestion().toLowerCase(Locale.ROOT);
            String c = item.getContent().toLowerCase(Locale.ROOT);
            int score = 0;
            boolean all = true;
            for (String w : words) {
                if (q.contains(w)) score += 2;
                else if (c.contains(w)) score += 1;
                else all = false;
            }
            if (all) {
                // The score is written on the shared FaqItem, so the next search overwrites it.
                item.setScore(score);
                item.setSplitCount(words.length);
                out.add(item);
            }
        }
        // Collections.sort is stable, so items with equal scores keep their stored order.
        java.util.Collections.sort(out, (a, b) -> Double.compare(b.getScore(), a.getScore()));
        return out;
    }

    /** The questions of category {@code key} and of its sub-sections. */
    @Override
    public synchronized List<FaqItem> getFaqsByKey(String key) {
        // Only the key and the sectionIds of its direct child categories are matched; categories
        // further down are not included.
        ensureLoaded();
        Set<String> sections = new HashSet<>();
        sections.add(key);
        for (FaqCategory c : categories.values()) {
            if (c.getParentId().equals(key)) sections.add(c.getSectionId());
        }
        List<FaqItem> out = new ArrayList<>();
        for (FaqItem item : items.values()) {
            if (sections.contains(item.getSectionId()) && !disabled.contains(item.getFaqId())) out.add(item);
        }
        return out;
    }

    @Override
    public synchronized List<FaqItem> getFaqsByGroup(String groupId) {
        ensureLoaded();
        List<FaqItem> out = new ArrayList<>();
        for (FaqItem item : items.values()) {
            if (item.getSectionId().equals(groupId) && !disabled.contains(item.getFaqId())) out.add(item);
        }
        return out;
    }

    @Override
    public synchronized FaqItem getFaqItemById(String id) {
        ensureLoaded();
        // The map key is tried first, then a scan compares faqId.
        FaqItem item = items.get(id);
        if (item != null) return item;
        for (FaqItem i : items.values()) {
            if (i.getFaqId().equals(id)) return i;
        }
        return null;
    }

    @Override
    public synchronized FaqItem getFaqItem(String key) {
        return getFaqItemById(key);
    }

    @Override
    public synchronized void setEnabled(boolean enabled, String faqId) {
        // This does not call ensureLoaded; it only records the faqId and applies to later queries.
        if (enabled) disabled.remove(faqId);
        else disabled.add(faqId);
    }
}
