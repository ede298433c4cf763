/*
 * Hosts a tab bar and a child list below it, swapping in a new DiscoverListFragment whenever the
 * tab layout reports a selection. The tab layout drives everything through the HomeTabInterface
 * callbacks registered in onViewCreated: selection replaces the list, height changes push the list
 * container down, and the more button opens search. Tab data comes from the shared TabManager,
 * loaded on first use. The binding is assigned in createContentView, and every other method
 * dereferences it with !!, so they rely on that having run first.
 */
package com.selnevex.chat.module.discover

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.FragmentDiscoveryBinding
import app.ui.search.SearchUserFragment
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.data.model.discover.TabStyle
import com.selnevex.chat.module.discover.tab.HomeTabLayout
import com.selnevex.chat.module.discover.tab.TabManager
import com.selnevex.chat.module.discover.tab.model.TabItem
import com.selnevex.chat.util.ViewUtils

class DiscoverHomeFragment : BaseFragment<Presenter?>(), HomeTabLayout.HomeTabInterface {
    private var binding: FragmentDiscoveryBinding? = null

    /**
     * Holds the list fragment from the latest selection. It stays null until the first selection,
     * so refreshList does nothing before then.
     */
    private var listFragment: DiscoverListFragment? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.addStatusBarPadding(binding!!.spacer)
        // Loads the config only when no other screen has already filled it. If tabs is still null
        // afterwards, setData is skipped below.
        if (TabManager.tabs == null) {
            TabManager.loadTabConfig()
        }

        var fontFamilySan = "sans-serif"
        val normalTypeface = Typeface.create(
            fontFamilySan,
            Typeface.NORMAL
        )
        val boldTypeface = Typeface.create(
            fontFamilySan,
            Typeface.BOLD
        )
        val style = TabStyle()
        style.normalTypeface = normalTypeface
        style.boldTypeface = boldTypeface
        style.indicatorWidth = 2
        style.indicatorHeight = 4


        // The top padding equals the status bar height, or a default, so the tabs sit below the
        // status bar.
        binding!!.tabLayout.setPadding(0, ViewUtils.getStatusBarHeightOrDefault(App.getContext()), 0, 0)
        binding!!.tabLayout.setHomeTabInterface(this)
        val tabs = TabManager.tabs
        if (tabs != null) binding!!.tabLayout.setData(tabs, style)
    }

    override fun onMoreClick() {
        NabuHostActivity.start(
            context!!, 12, SearchUserFragment.createArguments(null)
        )
    }

    fun refreshList() {
        if (listFragment != null) {
            listFragment!!.scheduleRefresh()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onHeightChanged(height: Int) {
        val params =
            binding!!.flContainer.layoutParams as ConstraintLayout.LayoutParams
        // The margin equals the tab layout's reported height, so the list starts below the tab
        // bar.
        params.topMargin = height // 设置上边距
        binding!!.flContainer.layoutParams = params // 更新布局参数
    }

    override fun onLanguageSelected(selectedItem: TabItem?) {
        // A null selection passes a null key to the new list fragment.
        listFragment =
            DiscoverListFragment.newInstance(selectedItem?.key)
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The replace drops the previous list fragment from the container, so only one list lives
        // at a time.
        transaction.replace(R.id.fr_container, listFragment!!)
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): DiscoverHomeFragment {
            return DiscoverHomeFragment()
        }
    }
}
