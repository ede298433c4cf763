/*
 * Callbacks a video player wrapper fires on completion, preparation and error.
 */
package com.selnevex.chat.module.faceu.player

interface PlayerListener {
    fun onCompletion()
    fun onPrepared()
    fun onError(msg: String?)
}
