/*
 * Saves objects as JSON strings under a key in CacheStore and reads them back into a given class
 * with fastjson; saving null deletes the key.
 */
package com.selnevex.chat.util.cache

import com.alibaba.fastjson.JSON
import com.selnevex.chat.data.local.cacher.CacheStore
import com.selnevex.chat.data.local.cacher.CachedItem

/** Keeps objects as JSON in the app's cache database (CacheStore). */
object CacheUtils {
    @JvmStatic
    fun save(key: String, value: Any?) {
        if (value == null) {
            remove(key)
        } else {
            CacheStore().put(CachedItem(key, JSON.toJSONString(value)))
        }
    }

    @JvmStatic
    fun <T> load(key: String, type: Class<T>): T? {
        // A key with no stored item returns null without parsing.
        val item = CacheStore().get(key) ?: return null
        return JSON.parseObject(item.blobString, type)
    }

    @JvmStatic
    fun remove(key: String) {
        CacheStore().remove(key)
    }
}
