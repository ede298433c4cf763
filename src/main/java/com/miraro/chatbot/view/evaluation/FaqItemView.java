/*
 * Builds a clickable list row for one FAQ section, category or item, inflating a layout that is
 * looked up by name at runtime. The row text is the section name. Matches of the shared static
 * keyword are highlighted when that keyword is non-blank. Clicking the row asks the FAQActivity
 * from ActivityHolder to open a category, a section or a single FAQ, chosen by the section's
 * runtime type.
 */
package com.miraro.chatbot.view.evaluation;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.data.faq.FaqCategory;
import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.data.faq.FaqSection;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.Locale;

/**
 * Simple Plain Text View Of a faq listView item
 * 一般用来显示分类faq item
 */
public class FaqItemView {
    private Context context;
    private FaqSection section;
    /**
     * Static and shared by every instance, so changing it affects the highlighting of rows built
     * afterwards, not rows already built.
     */
    public static String keyword = "";

    public FaqItemView(Context context, FaqSection section) {
        this.context = context;
        this.section = section;
    }

    public LinearLayout buildView() {
        int layoutId = ResourceUtil.getResourceId(context, "layout", "aihelp_faq_list");
        LinearLayout faqItemLayout = new LinearLayout(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(layoutId, faqItemLayout, true);
        }
        final RelativeLayout faqItemRelativeLayout = faqItemLayout.findViewById(ResourceUtil.getResourceId(context, "id", "aihelp_faq_list_rl"));
        TextView faqName = faqItemLayout.findViewById(ResourceUtil.getResourceId(context, "id", "aihelp_faq_list_tv"));
        if (!StringUtils.isBlank(keyword)) {
            faqName.setText(StringUtils.highlightMatches(section.getName(), keyword));
        } else {
            faqName.setText(section.getName());
        }
        // An Arabic default locale right-aligns the name; other languages keep the layout's own
        // gravity.
        if ("ar".equals(Locale.getDefault().getLanguage().trim())) {
            faqName.setGravity(Gravity.RIGHT);
        }
        faqItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time, not build time, so a click while no
                // FAQActivity is held does nothing.
                FAQActivity activity = ActivityHolder.getFaqActivity();
                if (activity != null) {
                    // A category with children opens as a category and one without opens as a
                    // section, both by section id. A FaqItem opens by its FAQ id instead. Any
                    // other FaqSection type is ignored.
                    if (section instanceof FaqCategory){
                        FaqCategory parentSection=(FaqCategory)section;
                        if (((FaqCategory) parentSection).hasChildren()){
                            Log.e("Elva","ParentSection: "+parentSection.getName());
                            activity.openCategory(parentSection.getId());
                        }else{
                            activity.openSection(parentSection.getId());
                        }
                    } else if (section instanceof FaqItem){
                        FaqItem itemSection=(FaqItem)section;
                        Log.e("Elva","faqId: "+itemSection.getFaqId());
                        activity.openItem(itemSection.getFaqId());
                    }

                }
            }
        });

        return faqItemLayout;
    }
}
