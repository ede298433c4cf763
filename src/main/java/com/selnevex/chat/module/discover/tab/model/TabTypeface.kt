/*
 * Holds the selected flag and both typefaces for the row LanguageMoreViewBinder renders.
 */
package com.selnevex.chat.module.discover.tab.model

import android.graphics.Typeface

class TabTypeface constructor(val unSelectedTypeface: Typeface, selctedTypeface: Typeface) {
    var selected = false
    val selectedTypeface: Typeface = selctedTypeface

}
