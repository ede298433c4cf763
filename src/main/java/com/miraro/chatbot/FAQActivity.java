/*
 * Lists FAQ entries for one level and opens each deeper level as a new instance of itself. With no
 * "sectionId" extra it shows the top categories from FaqDataGateway; with one, it shows that
 * category's sub-categories and then its questions from ChatDataGateway. Each level therefore sits
 * on the back stack, and Back returns to the parent level. show refills the shared entries list
 * and notifies the adapter, and the download callbacks repost it to the UI thread.
 */
package com.miraro.chatbot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.data.faq.FaqSection;
import com.miraro.chatbot.language.ChatDataGateway;
import com.miraro.chatbot.language.FaqDataGateway;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.ActivityHolder;
import com.miraro.chatbot.view.evaluation.FaqItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ browser (layout aihelp_faq_activity): the top categories, a category's sections and
 * questions, as FaqItemView rows (which call openCategory / openSection / openItem); a question's
 * answer opens in WebViewActivity. Extras: "sectionId" opens that category, "faqId" that answer.
 */
public class FAQActivity extends Activity {
    /** How the screen closes after an evaluation (2: close at once). */
    public static int closeMode;

    /**
     * Holds both categories and questions, so FaqCategory and FaqItem values are stored here as
     * FaqSection.
     */
    private final List<FaqSection> entries = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyView;
    private String currentSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "aihelp_faq_activity"));
        TextView title = findViewById(ResourceUtil.getId(this, "id", "aihelp_faq_title"));
        emptyView = findViewById(ResourceUtil.getId(this, "id", "aihelp_faq_empty"));
        ListView list = findViewById(ResourceUtil.getId(this, "id", "aihelp_faq_rows"));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public Object getItem(int position) {
                return entries.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is built for each position and convertView is ignored, so rows
                // scrolled out of sight are not reused.
                return new FaqItemView(FAQActivity.this, entries.get(position)).buildView();
            }
        };
        list.setAdapter(adapter);
        // The empty view shows whenever entries is empty: before data arrives, or for a category
        // with neither sub-categories nor questions.
        list.setEmptyView(emptyView);
        // This screen is registered again in onResume, so returning from a deeper level or from an
        // answer makes this instance current once more.
        ActivityHolder.setActivity(this);
        String faqId = getIntent().getStringExtra("faqId");
        currentSection = getIntent().getStringExtra("sectionId");
        FaqCategory section = currentSection == null ? null : new ChatDataGateway().getFaqGroup(currentSection);
        // The title is the opened category's name, or the generic FAQ title at the top level or
        // when the id matches no stored category.
        title.setText(section != null ? section.getName()
                : getString(ResourceUtil.getResourceId(this, "string", "aihelp_faq_title")));
        if (faqId != null && !faqId.isEmpty()) {
            // The answer screen starts on top of this one, and show still runs, so going back
            // finds the list filled.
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
        // A null from a gateway leaves that part of the list empty rather than failing.
        if (currentSection == null) {
            List<FaqCategory> groups = faqs.getFaqGroups();
            if (groups != null) entries.addAll(groups);
        } else {
            List<FaqCategory> sections = chat.getFaqGroupsForKey(currentSection);
            if (sections != null) entries.addAll(sections);
            List<FaqItem> items = chat.getFaqsByGroup(currentSection);
            if (items != null) entries.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    /** The FAQ list was downloaded: show it. */
    public void onFaqsUpdated() {
        // May be called off the UI thread, while show changes entries and notifies the adapter,
        // which belong on the UI thread.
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
                // The note replaces the empty text, so it is seen only when nothing is stored for
                // this level.
                emptyView.setText(ResourceUtil.getResourceId(FAQActivity.this, "string", "aihelp_faq_unavailable"));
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
            // When both lookups find nothing, the answer screen gets only faqId and, lacking url
            // and content, shows an empty page.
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
