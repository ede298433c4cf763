/*
 * Feeds a fragment pager with one VideoWidgetsFragment per PropCategory. getItem keeps only active
 * props, orders them with PriorityComparator, splits them with equallyDivided into eights, and
 * passes the groups, fromSource and propListener to the fragment. setCategories replaces the whole
 * list and, with POSITION_NONE, makes every page rebuild.
 */
package com.selnevex.chat.module.live.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.common.callback.ParamCallback
import com.selnevex.chat.data.model.chat.PropCategory
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.live.ui.VideoWidgetsFragment
import com.selnevex.chat.util.LiveHelper
import java.util.ArrayList
import java.util.Collections

class PropCategoryPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val categories: MutableList<PropCategory> = ArrayList()
    var propListener: ParamCallback<VPBProp>? = null
    var fromSource: Boolean = false
    /**
     * propListener and fromSource are read only when a fragment is built, so set them before pages
     * are created. An out-of-range position returns a fragment with no arguments.
     */
    override fun getItem(position: Int): Fragment {
        if (position in 0 until categories.size) {
            val category = categories[position]
            val list: MutableList<VPBProp> = ArrayList()
            for (prop in category.vpbProps) {
                if (prop.isActive) {
                    list.add(prop)
                }
            }
            Collections.sort(list, PriorityComparator)

            val grouped = LiveHelper.equallyDivided(list, 8)
            val fragment = VideoWidgetsFragment()
            val args = Bundle()
            // The groups are stored as a Serializable under "extra_data", with the flag under
            // "source".
            args.putSerializable("extra_data", grouped)
            args.putBoolean("source", fromSource)
            fragment.arguments = args
            fragment.setListener(propListener)
            return fragment
        }
        return VideoWidgetsFragment()
    }

    override fun getCount(): Int = categories.size

    fun setCategories(categories: List<PropCategory>?) {
        if (categories != null) {
            this.categories.clear()
            this.categories.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * An out-of-range position yields an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (position in 0 until categories.size) {
            categories[position].categoryName
        } else {
            ""
        }
    }
}
