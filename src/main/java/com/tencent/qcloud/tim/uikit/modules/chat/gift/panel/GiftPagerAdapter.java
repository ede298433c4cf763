/*
 * Supplies one GiftPageFragment per PropCategory to a tabbed ViewPager, with each tab titled by
 * its category name. Callers fill categories, propSource and fromMessage before pages are built.
 * Each page receives only the active props, sorted and grouped, together with the flag and the
 * callback.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift.panel;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnevex.chat.data.model.chat.PropCategory;
import com.selnevex.chat.data.model.chat.VPBProp;
import com.selnevex.chat.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.common.callback.ParamCallback;

public class GiftPagerAdapter extends FragmentStatePagerAdapter {
    public ParamCallback<VPBProp> propSource;
    public boolean fromMessage = false;
    public List<PropCategory> categories = new ArrayList<>();

    public GiftPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < categories.size()) {
            PropCategory category = categories.get(position);
            ArrayList<VPBProp> props = new ArrayList<>();
            // A null category yields a page with no props.
            if (category != null) {
                for (VPBProp g : category.getVpbProps()) {
                    if (g.isActive) {
                        props.add(g);
                    }
                }
            }
            // Sorts by ascending priority, so priorities 5, 1, 3 become 1, 3, 5.
            Collections.sort(props, new Comparator<VPBProp>() {
                @Override
                public int compare(VPBProp o1, VPBProp o2) {
                    return o1.priority - o2.priority;
                }
            });
            // Group the sorted props into pages of 8
            ArrayList items = ListUtils.limitItems(props, 8);
            GiftPageFragment f = new GiftPageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", items);
            // GiftPageFragment reads this as "source" to choose its default icon and divider.
            bundle.putBoolean("source", fromMessage);
            f.setArguments(bundle);
            f.propCallback = propSource;

            return f;
        }
        return null;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < categories.size()) {
            return categories.get(position).getCategoryName();
        }
        // An out-of-range position gets an empty title rather than an exception.
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so calling notifyDataSetChanged after replacing categories
        // rebuilds all fragments instead of keeping the old ones.
        return POSITION_NONE;
    }

}
