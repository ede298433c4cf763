/*
 * Gives a new LiveManager on each call, for code that takes a ()->LiveManager.
 */
package com.selnevex.chat.app.sdks

object LiveManagerFactory : ()->LiveManager {
    override fun invoke(): LiveManager {
        return LiveManager()
    }
}
