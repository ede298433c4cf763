package com.miraro.chatbot.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation card's texts and choices: title, the texts under the lowest and highest rating,
 * the suggestion chips, and the highest rating that still asks for suggestions.
 */
public class EvaluationInfo {
    private String title = "";
    private String hatedText = "";
    private String lovedText = "";
    private int maxRating = 3;
    private List<EvaluationItem> items = new ArrayList<>();

    /** One suggestion chip: its id and text (msg). */
    public static class EvaluationItem {
        private int id;
        private String text = "";

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getMsg() { return text; }
    }

    /**
     * Reads {"title","hatedText","lovedText","maxRating","items":[{"id","msg"}]}; missing keys keep
     * the defaults.
     */
    public static EvaluationInfo fromJson(JSONObject json) {
        EvaluationInfo info = new EvaluationInfo();
        if (json == null) return info;
        info.title = json.optString("title", info.title);
        info.hatedText = json.optString("hatedText", info.hatedText);
        info.lovedText = json.optString("lovedText", info.lovedText);
        info.maxRating = json.optInt("maxRating", info.maxRating);
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) continue;
                EvaluationItem item = new EvaluationItem();
                item.setId(o.optInt("id"));
                item.setText(o.optString("msg", o.optString("text")));
                info.items.add(item);
            }
        }
        return info;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHatedText() { return hatedText; }
    public void setHatedText(String hatedText) { this.hatedText = hatedText; }
    public String getLovedText() { return lovedText; }
    public void setLovedText(String lovedText) { this.lovedText = lovedText; }
    public int getMaxRating() { return maxRating; }
    public void setMaxRating(int maxRating) { this.maxRating = maxRating; }
    public List<EvaluationItem> getItems() { return items; }
    public void setItems(List<EvaluationItem> items) { this.items = items; }
}
