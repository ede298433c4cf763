package com.selnevex.chat.util

import java.io.Closeable

object IoUtils {
    /** Closes a stream or cursor, if any, ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
