/*
 * One tab entry of LanguageInfo.tabs: a nullable key and title pair.
 */
package com.selnevex.chat.data.model.discover

class TabInfo {
    var key: String? = null
    var title: String? = null
}
