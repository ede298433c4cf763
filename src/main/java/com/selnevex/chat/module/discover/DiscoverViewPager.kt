/*
 * Pages through fragments kept in a mutable list, with a parallel list of titles, both created
 * empty by either constructor. The inner FragmentStatePagerAdapter reads both lists by position
 * each time it is asked.
 */
package com.selnevex.chat.module.discover

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager

class DiscoverViewPager : RtlViewPager {
    var mTitles: List<String>? = null
    var mFragments: MutableList<Fragment>? = null
    var mPagerAdapter: DiscoverPagerAdapter? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLists()
    }

    constructor(context: Context) : super(context) {
        initLists()
    }

    private fun initLists() {
        mFragments = ArrayList<Fragment>()
        mTitles = ArrayList<String>()
    }

    /**
     * The count follows mFragments and is 0 when the list is null. getItem throws for a position
     * beyond the fragments, while getPageTitle returns null when the titles list is shorter.
     */
    inner class DiscoverPagerAdapter protected constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments!![position]

        override fun getCount(): Int = mFragments?.size ?: 0

        override fun getPageTitle(position: Int): CharSequence? = mTitles?.getOrNull(position)
    }
}
