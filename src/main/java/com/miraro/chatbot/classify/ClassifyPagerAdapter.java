package com.miraro.chatbot.classify;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** The FAQ tabs' pages (section pages and the help chat page). */
public class ClassifyPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> pages;

    public ClassifyPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages == null ? new ArrayList<Fragment>() : pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /** Drops the pages (the screen is closing). */
    public void release() {
        pages.clear();
        notifyDataSetChanged();
    }
}
