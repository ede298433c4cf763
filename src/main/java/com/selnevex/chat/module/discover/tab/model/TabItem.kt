/*
 * Holds one tab's title and key, plus the two typefaces a binder switches between by selected.
 */
package com.selnevex.chat.module.discover.tab.model

import android.graphics.Typeface

class TabItem constructor(val title: String?, val key:String?, val unSelectedTypeface: Typeface, val selectedTypeface: Typeface) {
    var selected = false
}
