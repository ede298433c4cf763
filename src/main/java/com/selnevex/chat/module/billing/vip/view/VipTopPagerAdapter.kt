/*
 * A pager adapter that builds one page per VipColorStyle, using its three ints as image, title and
 * description resources. Each built page is cached by position. instantiate adds the cached view
 * to the container, and destroy only removes it, so a page is built at most once. The object that
 * identifies a page is the view itself.
 */
package com.selnevex.chat.module.billing.vip.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import app.databinding2.VipTopPagerBinding

import com.selnevex.chat.module.billing.vip.model.VipColorStyle

class VipTopPagerAdapter(private val mContext: Context, private val items: List<VipColorStyle>?) : PagerAdapter() {
    // Pages are built once per position and reused afterwards
    private val viewCache: MutableMap<Int?, View?> = HashMap()
    /**
     * createPageView overwrites this field, so it always holds the most recently built page.
     */
    private lateinit var binding: VipTopPagerBinding
    private fun createPageView(position: Int): View {
        binding = VipTopPagerBinding.inflate(LayoutInflater.from(mContext), null, false)
        // When items is null, getCount returns 0, so this position lookup is not reached through
        // the pager.
        val item = items!![position]
        binding.imageCover.setImageURI("res://com.selnevex.chat/" + item.getTextColor())
        // The perk's title is its first string, what it gives the second.
        binding.textTitle.setText(item.getNormalColor())
        binding.textDescription.setText(item.getSelectedColor())
        return binding.root
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = viewCache[position]
        if (view == null) {
            view = createPageView(position)
            viewCache[position] = view
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The view stays in viewCache, so instantiating this position again reuses it.
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
