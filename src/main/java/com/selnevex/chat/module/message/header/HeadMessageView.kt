/*
 * Provides a header that inflates a layout holding a TabLayout and builds custom text tabs from a
 * list of titles. setTabView with a PagerAdapter builds the tabs and registers a DataSetObserver
 * that rebuilds them on the tab layout's message queue whenever the adapter reports a change. The
 * observer is unregistered when the tab layout detaches and registered again when it attaches. Two
 * helpers reach private TabLayout fields by reflection to stretch the indicator children and to
 * turn off clipping in tab views. TabSelectionListener, held in tabListener, restyles a tab's
 * custom view as it gains or loses selection.
 */
package com.selnevex.chat.module.message.header

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.selnevex.chat.R
import com.selnevex.chat.util.ResourceUtils
import java.lang.reflect.Field

class HeadMessageView : FrameLayout {


    /**
     * Set by initView during construction; every method here dereferences it with !!, so it must
     * be non-null before any call.
     */
    var tabLayout: TabLayout? = null
    var tabListener: TabLayout.OnTabSelectedListener = TabSelectionListener()

    fun setCurrentTab(index: Int) {
        // Throws when index has no tab, because getTabAt then returns null and the result is
        // forced with !!.
        tabLayout!!.getTabAt(index)!!.select()
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field and gives each of its children equal
     * weight, full height, no padding, and the given start and end margins converted from dp. Any
     * reflection failure, such as the field being absent, is swallowed and nothing changes.
     */
    fun setIndicatorWidth(startMargin: Int, endMargin: Int) {
        val tabStrip = tabLayout!!
        val c = tabStrip.javaClass
        val mTabStripField: Field
        try {
            mTabStripField = c.getDeclaredField("slidingTabIndicator")
            mTabStripField.setAccessible(true)
            val mTabStripObject = mTabStripField.get(tabLayout) as LinearLayout

            val count = mTabStripObject.childCount
            for (i in 0 until count) {
                val child = mTabStripObject.getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                // Width 0 with weight 1 shares the strip evenly. For example, three children each
                // get a third of the width, less their margins.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                params.marginStart = ResourceUtils.dpToPx(startMargin.toFloat())
                params.marginEnd = ResourceUtils.dpToPx(endMargin.toFloat())
                child.layoutParams = params
                child.invalidate()
            }
        } catch (e: Exception) {
        }

    }

    fun setTabView(titles: MutableList<String>) {
        // Appends without clearing, so callers that rebuild call removeAllTabs first.
        for (i in 0 until titles.size) {
            val tab = createTab(titles[i])
            tabLayout!!.addTab(tab)
        }
    }

    fun setTabViewNotClipChildren(tab: TabLayout.Tab?) {
        try {
            if (tab != null) {
                // Reads the tab's private view field; clipping is turned off only when that value
                // is a ViewGroup, and errors are printed rather than thrown.
                val field = tab.javaClass.getDeclaredField("view")
                field.setAccessible(true)

                val view = field.get(tab)
                if (view is ViewGroup) {
                    view.setClipChildren(false)
                    view.setClipToPadding(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun createTab(title: String): TabLayout.Tab {
        val tab = tabLayout!!.newTab()

        setTabViewNotClipChildren(tab)

        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so layout params are set explicitly below: full width and a
        // 36dp height.
        val tabView = inflater.inflate(R.layout.tab_item_text_message, null)
        val tabTitle = tabView.findViewById<View>(R.id.tab_text) as TextView
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // Starts in the unselected color; updateTabStyle switches it when selection changes.
        tabTitle.setTextColor(ResourceUtils.getColor(R.color.black_alpha_30))
        tabTitle.text = title
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(36f))
        tabView.layoutParams = layoutParams
        // The plain text is also stored on the tab because updateTabStyle copies tab.text back
        // into the custom view.
        tab.setText(title)
        tab.setCustomView(tabView)
        return tab
    }

    fun setTabView(titles: MutableList<String>?, pagerAdapter: PagerAdapter) {
        // Null or empty titles leave the existing tabs and the adapter's observers untouched.
        if (titles == null || titles.size == 0) {
            return
        }

        val dataSetObserver = object : DataSetObserver() {

            override fun onChanged() {
                super.onChanged()
                // The rebuild is posted to the tab layout's queue instead of running inside the
                // change callback. It clears the tabs and recreates them from the titles list
                // captured here, so later changes to that same list show up in the rebuilt tabs.
                tabLayout!!.post {
                    tabLayout!!.removeAllTabs()
                    setTabView(titles)
                }
            }
        }
        try {
            // A failure when handing the observer to the adapter is ignored. The detach listener
            // still passes the same observer to unregisterDataSetObserver.
            pagerAdapter.registerDataSetObserver(dataSetObserver)
        } catch (e: Exception) {
        }

        // Pairs each attach with a register and each detach with an unregister of the same
        // observer; registration failures on attach are ignored.
        tabLayout!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                try {
                    pagerAdapter.registerDataSetObserver(dataSetObserver)
                } catch (e: Exception) {
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                pagerAdapter.unregisterDataSetObserver(dataSetObserver)
            }
        })

        // Clears any existing tabs before building, so a repeated call does not duplicate them.
        tabLayout!!.removeAllTabs()
        setTabView(titles)
    }

    /**
     * A null context fails immediately through !! before initView runs.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout and
        // the returned view is this view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_toolbar_message_view, this, true)
        tabLayout = view.findViewById(R.id.tab)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, focused: Boolean) {
        // Tabs without a custom view are left alone; otherwise the text view is restyled and its
        // text is reset from tab.text.
        val tabView = tab.customView ?: return
        val textView = tabView.findViewById<TextView>(R.id.tab_text)
        if (textView != null) {
            if (focused) {
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
                tabView.background = ResourceUtils.getDrawable(R.drawable.bg_head_view_message_item)
            } else {
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(ResourceUtils.getColor(R.color.black_alpha_30))
                tabView.background = null
            }
            textView.text = tab.text
        }
    }

    /**
     * The onTabSelected and onTabReselected callbacks apply the focused style. The onTabUnselected callback
     * restores the unfocused style.
     */
    inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)

        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)

        }

    }
}
