package com.selnevex.chat.util.storage

import com.selnevex.chat.util.cache.CacheStore

/** Byte values by key, kept in the app's cache database with no expiry (the same store as CacheStore's). */
class KeyValueStore private constructor() {
    fun read(key: String): ByteArray? = CacheStore.getInstance().getBytes(key)

    fun write(key: String, value: ByteArray) {
        CacheStore.getInstance().putBytes(key, value)
    }

    companion object {
        private val instance = KeyValueStore()

        @JvmStatic
        fun getInstance(): KeyValueStore = instance
    }
}
