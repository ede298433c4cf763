package com.miraro.chatbot.data.faq;

import org.json.JSONObject;

/**
 * A FAQ question: its id, faqId (the server's FAQ id), question (the title), content (HTML
 * answer), the section it belongs to, and the search score and split count set while searching.
 * JSON: {"id","faqId","question","content","sectionId"}.
 */
public class FaqItem extends FaqSection {
    private String faqId = "";
    private String question = "";
    private String content = "";
    private String sectionId = "";
    private double score;
    private int splitCount;

    public static FaqItem fromJson(JSONObject json) {
        FaqItem f = new FaqItem();
        f.setId(json.optString("id", json.optString("faqId")));
        f.faqId = json.optString("faqId", f.getId());
        f.question = json.optString("question", json.optString("title"));
        f.setName(f.question);
        f.content = json.optString("content");
        f.sectionId = json.optString("sectionId");
        return f;
    }

    public String getFaqId() { return faqId; }
    public void setFaqId(String faqId) { this.faqId = faqId == null ? "" : faqId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question == null ? "" : question; }
    /** The question (FAQ lists call it the title or text). */
    public String getTitle() { return question; }
    public String getText() { return question; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content == null ? "" : content; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId == null ? "" : sectionId; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public int getSplitCount() { return splitCount; }
    public void setSplitCount(int splitCount) { this.splitCount = splitCount; }
}
