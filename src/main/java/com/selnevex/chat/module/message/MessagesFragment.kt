/*
 * Hosts the message tabs: it inflates the tab layout binding, fills its pager with pages owned by
 * this fragment's child fragment manager, pads the header below the status bar and links the
 * header to the pager.
 */
package com.selnevex.chat.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.databinding2.MessageTabsBase
import app.common.list.BaseFragment
import app.common.list.Presenter
import com.selnevex.chat.util.ViewUtils

class MessagesFragment : BaseFragment<Presenter>() {

    /**
     * Set in createContentView; onViewCreated and setCurrentPage read it, and any access before it
     * is set throws because the property is lateinit.
     */
    private lateinit var fragmentMessagesBinding: MessageTabsBase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.addStatusBarPadding(fragmentMessagesBinding.headview)
        // Pages and the adapter are installed here, before the header is linked to the pager
        // below.
        fragmentMessagesBinding.messageVp.setupPages(this)
        fragmentMessagesBinding.messageVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        })
        fragmentMessagesBinding.headview.setViewPager(fragmentMessagesBinding.messageVp)

    }
    fun setCurrentPage(currentPage: Int){
        // Only indexes below 2 reach the pager. For example, setCurrentPage(1) smooth-scrolls to
        // the second page, while setCurrentPage(2) does nothing.
        if(currentPage >= 2) {
            return
        }
        fragmentMessagesBinding.messageVp.setCurrentItem(currentPage,true)
    }
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated without being attached to parent and is returned as the fragment's
        // content view.
        fragmentMessagesBinding = MessageTabsBase.inflate(inflater, parent, false)
        return fragmentMessagesBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): MessagesFragment {
            val fragment = MessagesFragment()

            return fragment
        }
    }
}
