/*
 * Shows a grid of tabs that is either folded to a few rows or opened to the full list, switching
 * between the two with an animated height change and a fading shadow. setData builds the full list
 * (languages) and the folded list (dataFold) from TabInfo entries plus an optional search entry,
 * and adds a more entry when the tabs overflow the folded grid. Taps come back through onValue
 * from the registered view binders, which update the selection, toggle the header or notify
 * HomeTabInterface. headerOpen decides which list the adapter shows and which height is targeted,
 * so refreshList must run after it changes.
 */
package com.selnevex.chat.module.discover.tab

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.common.callback.ParamCallback
import app.databinding2.LayoutHomeTabBinding
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.discover.TabInfo
import com.selnevex.chat.data.model.discover.TabStyle
import com.selnevex.chat.module.discover.tab.adapter.LanguageHeaderViewBinder
import com.selnevex.chat.module.discover.tab.adapter.LanguageMoreViewBinder
import com.selnevex.chat.module.discover.tab.adapter.SearchItemViewBinder
import com.selnevex.chat.module.discover.tab.model.TabItem
import com.selnevex.chat.module.discover.tab.model.TabModels
import com.selnevex.chat.module.discover.tab.model.TabTypeface
import com.selnevex.chat.util.ResourceUtils
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class HomeTabLayout : ConstraintLayout, ParamCallback<Any> {

    private lateinit var adapter: MultiTypeAdapter
    private lateinit var binding: LayoutHomeTabBinding
    var valueAnimator: ValueAnimator? = null
    private val hideShadow = Runnable { binding.shadow.visibility = GONE }

    var config: TabStyle? = null
    var moreItem: TabTypeface? = null

    /**
     * Both lists hold the same TabItem instances, so changing selected on one item shows in both
     * lists.
     */
    var dataFold: MutableList<Any> = ArrayList()
    var languages: MutableList<Any> = ArrayList()

    var headerOpen = AtomicBoolean(false)
    /**
     * Pixel height that the grid never animates below. setData resets it to 44dp per configured
     * line, and updateMinHeight lowers it when there are fewer rows.
     */
    var mMinHeight = ResourceUtils.dpToPx(88f)

    var selectedLanguageItem: TabItem? = null
    var mHomeTabInterface: HomeTabInterface? = null

    var spanSize = 4
    var defaultLine = 2
    var enableSearch = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private fun setupAdapter() {
        adapter = MultiTypeAdapter(ArrayList<Any>())
        adapter.register(TabItem::class.java, LanguageHeaderViewBinder(this))
        adapter.register(TabTypeface::class.java, LanguageMoreViewBinder(this))
        adapter.register(TabModels::class.java, SearchItemViewBinder(this))
        binding.recycleView.itemAnimator = null
        binding.recycleView.adapter = adapter
        binding.rootLayout.setOnClickListener {
            collapseHeader()
        }
    }

    private fun stopAnimator() {
        valueAnimator?.removeAllListeners()
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator?.cancel()
    }

    private fun updateMinHeight() {
        // Rounds up to whole rows. For example, 9 entries with spanSize 4 give 2 + 1 = 3 rows.
        // With 3 entries and defaultLine 2 there is 1 row, so the minimum drops to 44dp.
        val temp = languages.size / spanSize + (if (languages.size % spanSize != 0) 1 else 0)
        if (temp < defaultLine) mMinHeight = ResourceUtils.dpToPx(44f) * temp
        mHomeTabInterface?.onHeightChanged(mMinHeight)
    }

    private fun animateHeight() {
        // Detaches the previous animator's listeners before creating a new one, so the old
        // animator cannot keep writing layout params.
        stopAnimator()
        var line: Int
        val line1: Int
        if (headerOpen.get()) {
            line1 = languages.size / spanSize
            line = languages.size % spanSize
        } else {
            line1 = dataFold.size / spanSize
            line = dataFold.size % spanSize
        }
        // A partial last row counts as one full row.
        if (line > 0) line = 1 else line = 0
        // For example, with the list open, 10 entries and spanSize 4, there are 2 + 1 = 3 rows.
        // That gives 132dp, or mMinHeight if larger, plus 8dp of padding that only the open state
        // gets.
        val targetHeight =
            max(mMinHeight, ResourceUtils.dpToPx(44 * (line1 + line).toFloat())) + if (headerOpen.get()) ResourceUtils.dpToPx(
                8f
            ) else 0
        // Starts from the current measured height, so a toggle during a running animation
        // continues from where the grid is now.
        valueAnimator = ValueAnimator.ofInt(
            binding.recycleView.measuredHeight, targetHeight
        )
        valueAnimator?.duration = 200
        valueAnimator?.addUpdateListener { animator ->
            val params =
                binding.recycleView.layoutParams as ConstraintLayout.LayoutParams
            params.height = animator.animatedValue as Int
            binding.recycleView.layoutParams = params
        }
        valueAnimator?.start()
    }

    private fun refreshList() {
        adapter.items = if (headerOpen.get()) languages else dataFold
        adapter.notifyDataSetChanged()
        if (headerOpen.get()) {
            binding.shadow.clearAnimation()
            // Cancels any hide still pending from a recent close, which would otherwise hide the
            // shadow that is now fading in.
            binding.shadow.removeCallbacks(hideShadow)
            binding.shadow.visibility = VISIBLE
            binding.shadow.alpha = 0f
            binding.shadow.animate().alpha(1f).setDuration(200).start()
        } else {
            binding.shadow.clearAnimation()
            binding.shadow.alpha = 1f
            binding.shadow.animate().alpha(0f).setDuration(200).start()
            // The delay matches the 200ms fade, so the shadow is set to GONE only after it has
            // faded out.
            binding.shadow.postDelayed(hideShadow, 200)
        }
        animateHeight()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it does not change layout params after the view has left the
        // window.
        stopAnimator()
    }

    fun toggleHeader() {
        headerOpen.set(!headerOpen.get())
        refreshList()
    }

    fun collapseHeader() {
        if (headerOpen.get()) toggleHeader()
    }

    private fun initView(context: Context) {
        binding = LayoutHomeTabBinding.inflate(LayoutInflater.from(context), this, true)
        setupAdapter()
    }

    fun setData(tabInfos: List<TabInfo>, homeTabConfig: TabStyle) {
        config = homeTabConfig
        // spanSize must be set before the GridLayoutManager is created on the next lines.
        mMinHeight = ResourceUtils.dpToPx(44F) * homeTabConfig.lines
        spanSize = homeTabConfig.spanCount
        defaultLine = homeTabConfig.lines
        binding.recycleView.layoutManager = GridLayoutManager(context, spanSize)
        val selectedTypeface = homeTabConfig.selectedTypeface
        val unSelectedTypeface = homeTabConfig.unSelectedTypeface
        // Items shown while folded; when they don't fit, the last slot is left for the more item
        var foldLine = tabInfos.size + (if (enableSearch) 1 else 0)
        // The fold keeps one slot free for the more entry. For example, 8 tabs plus search make 9
        // entries. With 2 lines of 4 the capacity is 8, so foldLine becomes 7, and the more entry
        // fills the eighth slot.
        if (foldLine > defaultLine * spanSize) foldLine =
            defaultLine * spanSize - 1
        val temp = ArrayList<Any>(tabInfos)
        if (enableSearch) temp.add(TabModels())
        for (i in temp.indices) {
            when (val tabInfo = temp[i]) {
                is TabInfo -> {
                    val languageTabItem = TabItem(
                        tabInfo.title,
                        tabInfo.key,
                        unSelectedTypeface,
                        selectedTypeface,
                    )
                    languages.add(languageTabItem)
                    // Only the entry at index 0 is preselected, and only if it is a TabInfo. With
                    // search enabled and no tabs, index 0 is the search entry, so
                    // selectedLanguageItem stays null.
                    if (i == 0) {
                        selectedLanguageItem = languageTabItem
                        languageTabItem.selected = true
                    }
                    if (i <= foldLine - 1) dataFold.add(languageTabItem)
                }

                is TabModels -> {
                    languages.add(tabInfo)
                    if (i <= foldLine - 1) dataFold.add(tabInfo)
                }


            }
        }
        // This condition matches the one that capped foldLine, so the more entry is added exactly
        // when the folded list was shortened.
        if (languages.size > defaultLine * spanSize) {
            moreItem = TabTypeface(unSelectedTypeface, selectedTypeface)
            dataFold.add(moreItem!!)
            // Open the full list once, the first time it has more tabs than fit
            if (!ConfigPreferences.getInstance().getBoolean("has_show_language_tab")) {
                // Set before refreshList below, so the first display after this shows the full
                // list. The stored flag keeps this from happening again.
                headerOpen.set(true)
                ConfigPreferences.getInstance()
                    .putBoolean2("has_show_language_tab", true)
            }
        }
        updateMinHeight()
        refreshList()
        mHomeTabInterface?.onLanguageSelected(selectedLanguageItem)
    }

    override fun onValue(obj: Any?) {
        if (obj is TabItem) {
            selectedLanguageItem = obj
            for (o in languages) {
                if (o !is TabItem) continue
                // Marks one selected entry by key, and unmarks every other TabItem.
                o.selected = TextUtils.equals(obj.key, o.key)
            }
            // The more entry is highlighted when the selected tab appears only in the full list
            // and not in the folded one.
            moreItem?.selected = !dataFold.contains(selectedLanguageItem!!)
            adapter.notifyDataSetChanged()
            // Picking a tab closes the open list before the listener is told.
            if (headerOpen.get()) toggleHeader()
            mHomeTabInterface?.onLanguageSelected(obj)
        } else if (obj is TabTypeface) {
            // A tap on the more entry opens or closes the full list.
            toggleHeader()
        } else if (obj is TabModels) {
            // A tap on the search entry is forwarded as onMoreClick rather than changing the
            // selection.
            mHomeTabInterface?.onMoreClick()
        }
    }

    fun setHomeTabInterface(homeTabInterface: HomeTabInterface?) {
        mHomeTabInterface = homeTabInterface
    }

    interface HomeTabInterface {
        fun onLanguageSelected(info: TabItem?)
        fun onMoreClick()
        /**
         * Receives the minimum height in pixels, as computed by updateMinHeight.
         */
        fun onHeightChanged(height: Int)
    }
}
