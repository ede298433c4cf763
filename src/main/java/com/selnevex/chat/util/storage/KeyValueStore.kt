package com.selnevex.chat.util.storage

import com.selnevex.chat.data.local.cacher.CacheStore
import com.selnevex.chat.data.local.cacher.CachedItem

/** Byte values by key, kept in the app's cache database with no expiry. */
class KeyValueStore private constructor() {
    fun read(key: String): ByteArray? = CacheStore().get(key)?.blob

    fun write(key: String, value: ByteArray) {
        CacheStore().put(CachedItem(key, value, 0))
    }

    companion object {
        private val instance = KeyValueStore()

        @JvmStatic
        fun getInstance(): KeyValueStore = instance
    }
}
