package com.selnevex.chat.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspends the caller for 2.5 seconds, then runs retryLogin on the main thread.
 */
internal suspend fun LiveManager.retryLoginAfterDelay() {
    delay(2500)
    withContext(Dispatchers.Main) {
        retryLogin()
    }
}
