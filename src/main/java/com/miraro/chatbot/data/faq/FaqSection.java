package com.miraro.chatbot.data.faq;

import java.io.Serializable;

/** A node of the FAQ tree (a category or a question): its id and display name. */
public class FaqSection implements Serializable {
    protected String id = "";
    protected String name = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id == null ? "" : id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name == null ? "" : name; }
}
