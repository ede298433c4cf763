/*
 * Callback pair marking when playback starts and when it ends.
 */
package com.selnevex.chat.module.live.callback

interface LivePlayCallback {


    fun onPlayStart()

    fun onPlayEnd()
}
