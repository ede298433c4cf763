package com.miraro.chatbot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.data.faq.FaqSection;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ browser: the top categories, a category's sections and questions, and a question's
 * answer (opened in WebViewActivity). Extras: "sectionId" opens that category, "faqId" that answer.
 */
public class FAQActivity extends Activity {
    /** How the screen closes after an evaluation (2: close at once). */
    public static int closeMode;

    private final List<FaqSection> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private String currentSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        emptyView = new TextView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FaqSection entry = entries.get(position);
                if (entry instanceof FaqItem) {
                    openItem(((FaqItem) entry).getFaqId());
                } else if (entry instanceof FaqCategory && ((FaqCategory) entry).hasChildren()) {
                    openCategory(entry.getId());
                } else {
                    openSection(entry.getId());
                }
            }
        });
        setContentView(list);
        ActivityHolder.setActivity(this);
        String faqId = getIntent().getStringExtra("faqId");
        currentSection = getIntent().getStringExtra("sectionId");
        if (faqId != null && !faqId.isEmpty()) {
            openItem(faqId);
        }
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityHolder.clearActivity(this);
        super.onDestroy();
    }

    private void show() {
        entries.clear();
        FaqDataGateway faqs = new FaqDataGateway();
        ChatDataGateway chat = new ChatDataGateway();
        if (currentSection == null) {
            List<FaqCategory> groups = faqs.getFaqGroups();
            if (groups != null) entries.addAll(groups);
        } else {
            List<FaqCategory> sections = chat.getFaqGroupsForKey(currentSection);
            if (sections != null) entries.addAll(sections);
            List<FaqItem> items = chat.getFaqsByGroup(currentSection);
            if (items != null) entries.addAll(items);
        }
        List<String> titles = new ArrayList<>();
        for (FaqSection s : entries) {
            titles.add(s instanceof FaqItem ? ((FaqItem) s).getQuestion() : s.getName());
        }
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }

    /** The FAQ list was downloaded: show it. */
    public void onFaqsUpdated() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /** The FAQ download failed: show what is stored, with an empty-list note. */
    public void onFaqsFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setText("FAQ unavailable");
                show();
            }
        });
    }

    public void closeFaq() {
        finish();
    }

    /** A category with sub-sections. */
    public void openCategory(String id) {
        Intent intent = new Intent(this, FAQActivity.class);
        intent.putExtra("sectionId", id);
        startActivity(intent);
    }

    /** A section's questions. */
    public void openSection(String id) {
        openCategory(id);
    }

    /** A question's answer. */
    public void openItem(String faqId) {
        FaqItem item = new ChatDataGateway().getFaqItemById(faqId);
        if (item == null) {
            item = new FaqDataGateway().getFaqsByGroup(faqId);
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("faqId", faqId);
        if (item != null) {
            intent.putExtra("title", item.getQuestion());
            intent.putExtra("content", item.getContent());
        }
        startActivity(intent);
    }
}
