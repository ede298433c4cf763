/*
 * Hosts a two-tab pager with coin spending on the first tab and recharge orders on the second.
 * onViewCreated sets the toolbar title and the status-bar spacer, then builds both child list
 * fragments. It hands them to an inner FragmentPagerAdapter, which reads the shared fragments list
 * for its pages and count. Page titles are chosen by index, so the list order and the title
 * mapping must stay in step.
 */
package com.selnevex.chat.module.user.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.FragmentBillingDetailBinding
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils

class PaymentHistoryFragment : BaseFragment<Presenter>() {

    companion object Factory{
        fun createArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("fullscreen", false)
            return args
        }

        fun newInstance(params: Bundle): PaymentHistoryFragment {
            val fragment = PaymentHistoryFragment()
            fragment.arguments = params
            return fragment
        }

    }

    private lateinit var binding: FragmentBillingDetailBinding
    private lateinit var pagerAdapter : PagerAdapter
    private val fragments: MutableList<Fragment> = ArrayList(2)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
       // The binding is assigned here, before onViewCreated reads it.
       binding = FragmentBillingDetailBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedBinding.toolbar.setTbTitle(R.string.payment_history_title)
        ViewUtils.setStatusBarHeight(binding.spacer)
        // Index 0 is the coins-out list and index 1 is the recharge list; getPageTitle relies on
        // this order.
        fragments.add(CoinsOutListFragment.newInstance())
        fragments.add(RechargeListFragment.newInstance())
        pagerAdapter = PagerAdapter(childFragmentManager)
        // With only two pages, a limit of 2 keeps both child fragments alive while the user
        // switches tabs.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
        // The tabs are linked last, once the pager already has its adapter holding both pages.
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    private inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        /**
         * Index 0 gets the coins-out title and every other index gets the recharge title.
         */
        override fun getPageTitle(position: Int) = ResourceUtils.getString(if(position==0) R.string.coins_out else R.string.recharge_label)
    }

}
