package com.selnevex.chat.util.cache

import com.selnevex.chat.data.local.cacher.CachedItem
import com.selnevex.chat.data.local.cacher.CacheStore as CacheTable

/** Raw bytes by key in the app's cache database (the general cache table), kept without expiry. */
class CacheStore private constructor() {

    fun getBytes(key: String): ByteArray? = CacheTable().get(key)?.blob

    fun putBytes(key: String, bytes: ByteArray) {
        CacheTable().put(CachedItem(key, bytes, -1L))
    }

    companion object {
        private val shared by lazy { CacheStore() }

        @JvmStatic
        fun getInstance(): CacheStore = shared
    }
}
