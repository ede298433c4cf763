package com.miraro.chatbot.data.faq;

import org.json.JSONObject;

/**
 * A FAQ category (one tab or section): id, name, display order, the section whose questions it
 * shows (its own id unless given), the parent category ("" at the top) and whether it holds
 * sub-sections. JSON: {"id","name","order","sectionId","parentId","hasChildren"}.
 */
public class FaqCategory extends FaqSection {
    private int order;
    private String sectionId = "";
    private String parentId = "";
    private boolean children;

    public static FaqCategory fromJson(JSONObject json) {
        FaqCategory c = new FaqCategory();
        c.setId(json.optString("id"));
        c.setName(json.optString("name"));
        c.order = json.optInt("order");
        c.sectionId = json.optString("sectionId", c.getId());
        c.parentId = json.optString("parentId");
        c.children = json.optBoolean("hasChildren");
        return c;
    }

    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId == null ? "" : sectionId; }
    public String getParentId() { return parentId; }
    public boolean hasChildren() { return children; }
    public void setHasChildren(boolean children) { this.children = children; }
}
