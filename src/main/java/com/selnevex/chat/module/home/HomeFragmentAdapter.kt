/*
 * Supplies ViewPager2 pages from a fixed fragment list. A null list reports zero items, so
 * createFragment is never requested and its non-null assertion holds.
 */
package com.selnevex.chat.module.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeFragmentAdapter(fragmentActivity: FragmentActivity, private val fragments: List<Fragment>?):
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        return fragments!![position]
    }
}
