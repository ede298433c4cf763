package com.selnevex.chat.data.model.discover

/** The home tabs for one language, from main info. */
class LanguageInfo {
    var language: String? = null
    var tabs: MutableList<TabInfo>? = null
}
