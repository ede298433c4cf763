/*
 * Holds the discover screen's tab list as shared state in tabs. loadTabConfig fills it from the
 * JSON config stored under "home_tab_config" in ConfigPreferences, or from two bundled string
 * arrays when nothing is stored or no stored entry matches. saveTabConfig writes that config,
 * keeping only entries that have a language and at least one tab. A save does not change tabs, so
 * loadTabConfig has to run again before the new tabs show.
 */
package com.selnevex.chat.module.discover.tab

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.discover.LanguageInfo
import com.selnevex.chat.data.model.discover.TabConfig
import com.selnevex.chat.data.model.discover.TabInfo
import java.util.ArrayList
import java.util.Locale

object TabManager {
    /**
     * Null until loadTabConfig or loadDefaultTabs first assigns it; readers see whatever list the
     * last load chose.
     */
    var tabs:MutableList<TabInfo>? = null
    /**
     * Pairs the two arrays by index, so the key at position i gets the title at position i; a
     * fresh list replaces tabs on each call.
     */
    private fun loadDefaultTabs(){
        val context = App.getContext()
        val resources = context.resources
        val tabKeys = resources.getStringArray(R.array.home_tab_default_key)
        val tabNames = resources.getStringArray(R.array.tab_languages)
        tabs = ArrayList()
        for (i in tabKeys.indices){
            val tabInfo = TabInfo()
            tabInfo.key = tabKeys[i]
            tabInfo.title = tabNames[i]
            tabs?.add(tabInfo)
        }

    }

    /**
     * Null, empty or fully filtered input writes nothing, and the previously stored config stays
     * in place.
     */
    fun saveTabConfig(tabLanguageInfos:List<LanguageInfo?>?){
        if (tabLanguageInfos == null || tabLanguageInfos.isEmpty()) return
        // Created only on the first kept entry, so the null check after the loop tells whether
        // anything passed the filters.
        var config:TabConfig? = null
        for (item in tabLanguageInfos) {
            if (item == null || TextUtils.isEmpty(item.language)) continue
            if (item.tabs == null || item.tabs!!.isEmpty()) continue
            if (config == null) {
                config = TabConfig()
            }
            config.languageInfos!!.add(item)
        }
        if (config != null) {
            ConfigPreferences.getInstance().putString2("home_tab_config", JSON.toJSONString(config))
        }
    }

     fun loadTabConfig(){
        val tabConfigString: String? = ConfigPreferences.getInstance().getString("home_tab_config")
        if (TextUtils.isEmpty(tabConfigString)) {
            loadDefaultTabs()
            return
        }
        val config: TabConfig? = JSON.parseObject(tabConfigString, TabConfig::class.java)
        // A stored config that fails to parse or has no language entries returns here without
        // touching tabs.
        if (config == null || config.languageInfos == null || config.languageInfos!!.isEmpty()) {
            return
        }
        // Android N and later expose a locale list, and its first entry is used; older versions
        // read the single configuration locale.
        val currentLocal = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            val context = App.getContext()
            val resources = context.resources
            val configuration = resources.configuration
            configuration.locales.get(0)
        }else{
            val context = App.getContext()
            val resources = context.resources
            val locale = resources.configuration.locale
            locale
        }
        val currentLanguage = currentLocal.language
        val languages = App.getContext().resources.getStringArray(R.array.setting_languages)
        val languageList = ArrayList<String>()
        for(language in languages){
            // An entry such as "xx|yy" contributes "xx" to the supported-language list.
            val temp = language.split("\\|".toRegex()).toTypedArray()
            languageList.add(temp[0])
        }
        var useLanguage = currentLanguage
        // A device language missing from the supported list falls back to English.
        if(!languageList.contains(currentLanguage)){
            useLanguage = Locale.ENGLISH.language
        }
        var targetLanguageInfo:LanguageInfo? = null
        var defaultLanguageInfo:LanguageInfo? = null
        // An exact match ends the scan. Without one the loop runs to the end, and the last English
        // entry becomes the fallback; for an English device the same entry serves as both.
        for (item in config.languageInfos!!) {
            if (TextUtils.equals(Locale.ENGLISH.language, item.language)) {
                defaultLanguageInfo = item
            }
            if (TextUtils.equals(useLanguage, item.language)) {
                targetLanguageInfo = item
                break
            }
        }
        if (targetLanguageInfo == null) targetLanguageInfo = defaultLanguageInfo
        if (targetLanguageInfo == null) {
            loadDefaultTabs()
            return
        }
        tabs = targetLanguageInfo.tabs

    }
}
