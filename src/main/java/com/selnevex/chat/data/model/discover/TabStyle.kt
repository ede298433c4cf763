package com.selnevex.chat.data.model.discover

import android.graphics.Typeface

/**
 * How the discover tab grid is drawn: set by DiscoverHomeFragment, read by HomeTabLayout.setData.
 * The selected tab uses the bold typeface, the others the normal one.
 */
class TabStyle {
    var normalTypeface: Typeface = Typeface.DEFAULT
    var boldTypeface: Typeface = Typeface.DEFAULT_BOLD
    var indicatorWidth = 0
    var indicatorHeight = 0
    /** Rows shown while the grid is folded. */
    var lines = 2
    /** Columns of the grid. */
    var spanCount = 4

    val selectedTypeface: Typeface
        get() = boldTypeface
    val unSelectedTypeface: Typeface
        get() = normalTypeface
}
