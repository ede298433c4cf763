package com.selnevex.chat.data.model.discover

/** What TabManager keeps in the preferences: the tabs of every language the server sent. */
class TabConfig {
    var languageInfos: MutableList<LanguageInfo>? = ArrayList()
}
