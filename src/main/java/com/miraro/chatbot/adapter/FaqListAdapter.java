/*
 * Supplies FAQ rows to an Android list view and shows each title with the current search keyword
 * highlighted by StringUtils.highlightMatches. setItems copies the given items into the adapter's
 * own list and triggers a redraw. getView inflates a layout looked up by name only when no
 * recycled row is passed in. It keeps the title view in a ViewHolder stored as the row's tag.
 * highlightKeyword is static, so one value is shared by every adapter instance and takes effect on
 * each adapter's next getView call.
 */
package com.miraro.chatbot.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miraro.chatbot.data.faq.FaqItem;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends BaseAdapter {
    private Context context;

    private List<FaqItem> items = new ArrayList<>();

    public static String highlightKeyword = "";

    public FaqListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular FaqItem
        // once setItems replaces the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rootView = view;
        ViewHolder viewHolder;
        // A null view means no recycled row is available; otherwise the holder saved in the tag is
        // reused and the lookup by id is skipped.
        if (rootView == null) {
            viewHolder = new ViewHolder();
            rootView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayout(context,
                            "aihelp_alertlistviewitem_view"), null);
            viewHolder.titleView = (TextView) rootView
                    .findViewById(ResourceUtil.getId(context, "id",
                            "aihelp_tv_alert_faq_item"));
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();

        }
        FaqItem item = items.get(i);

        SpannableString highlightedMatches = StringUtils.highlightMatches(item.getTitle(), highlightKeyword);
        viewHolder.titleView.setText(highlightedMatches);

        return rootView;
    }

    public static class ViewHolder {
        TextView titleView;
    }

    public void setItems(List<FaqItem> items) {
        // Null or empty input is ignored, so the previously shown items stay and no change is
        // notified.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
