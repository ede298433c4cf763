/*
 * Builds a fixed set of three pages (conversations, friends and history) with titles from string
 * resources. Titles and fragments are kept in parallel lists indexed by page position. setupPages
 * fills both lists and then installs an adapter that reads from them through the host fragment's
 * child fragment manager. A second call appends three more entries to each list. currentFragment
 * resolves the visible page from the same fragment list.
 */
package com.selnevex.chat.module.message

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.friend.FriendListFragment
import com.selnevex.chat.R
import com.selnevex.chat.module.message.conversation.ConversationListFragment
import com.selnevex.chat.module.message.history.ChatRoute
import com.selnevex.chat.widget.rtlviewpager.RtlViewPager

class MessagesViewPager : RtlViewPager {

    var mPagerAdapter: MessagesPagerAdapter? = null
    /**
     * Holds the same instance as the first entry of mFragments after setupPages, so the
     * conversation page can be reached directly.
     */
    var conversationsFragment: ConversationListFragment? = null

    /**
     * Entry i here is the title for entry i of mFragments; the adapter relies on both lists having
     * matching indexes.
     */
    var mTitles: MutableList<String> = ArrayList()

    val titles: MutableList<String>
        get() = mTitles

    var mFragments: MutableList<Fragment>? = ArrayList()

    /**
     * Returns null when the list is null, empty or shorter than currentItem + 1. For example, with
     * 3 pages and currentItem 2 it returns mFragments[2].
     */
    val currentFragment: Fragment?
        get() = if (mFragments != null) {
            if (mFragments!!.size == 0
                || mFragments!!.size - 1 < currentItem
            ) {
                null
            } else mFragments!![currentItem]
        } else null


    fun setupPages(fragment: Fragment) {
        // Set up the title strings for each tab
        mTitles!!.add(context.resources!!.getString(R.string.messages))
        conversationsFragment = ConversationListFragment.newInstance()

        mFragments!!.add(conversationsFragment!!)

        mTitles!!.add(context.resources!!.getString(R.string.friends))
        mFragments!!.add(FriendListFragment.newInstance())

        mTitles!!.add(context.resources!!.getString(R.string.history))
        mFragments!!.add(ChatRoute.newFragment(ChatRoute.defaultArgs()))

        // Set up the ViewPager with the adapter
        mPagerAdapter = MessagesPagerAdapter(fragment.childFragmentManager)
        // With three pages, a limit of 3 keeps every page alive beside the current one, so none is
        // destroyed when scrolled away.
        offscreenPageLimit = 3
        // The adapter is set last, so both lists are already full when the pager first asks for
        // the count and the items.
        adapter = mPagerAdapter

    }


    inner class MessagesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the instance already stored in the list rather than creating a new one for
            // the position.
            return mFragments!![position]
        }

        override fun getCount(): Int {
            return if (mFragments == null) 0 else mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles!![position]
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
