/*
 * Shows one FAQ section as a plain ListView of question titles, loaded from ChatDataGateway for
 * the section id in the fragment's arguments. The field items keeps the FaqItems in the same order
 * as the titles given to the adapter, so a tapped row's position picks its item. A tap starts
 * WebViewActivity with the item's faqId, question and content as the extras "faqId", "title" and
 * "content".
 */
package com.miraro.chatbot.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.language.ChatDataGateway;

import java.util.ArrayList;
import java.util.List;

/** One FAQ tab: the questions of the section given as argument "sectionID"; a tap opens the answer. */
public class SectionFragment extends Fragment {
    private final List<FaqItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // With no arguments or no "sectionID" string, the id stays null, no query is made and the
        // list shows no rows.
        String sectionId = getArguments() != null ? getArguments().getString("sectionID") : null;
        List<FaqItem> found = sectionId == null ? null : new ChatDataGateway().getFaqsByKey(sectionId);
        // onCreateView can run again for the same fragment when its view is rebuilt; clearing
        // first stops old items from piling up and shifting positions away from the titles.
        items.clear();
        if (found != null) items.addAll(found);
        List<String> titles = new ArrayList<>();
        for (FaqItem item : items) titles.add(item.getQuestion());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Titles were built from items in the same order, so the clicked row index is also
                // the item's index.
                FaqItem item = items.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("faqId", item.getFaqId());
                intent.putExtra("title", item.getQuestion());
                intent.putExtra("content", item.getContent());
                startActivity(intent);
            }
        });
        return list;
    }
}
