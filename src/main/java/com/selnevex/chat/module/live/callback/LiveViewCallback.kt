/*
 * Callbacks for closing, loading state, retry and connection outcome.
 */
package com.selnevex.chat.module.live.callback

/**
 * 直播间回调
 */
interface LiveViewCallback {

    fun close()

    fun showLoading()

    fun hideLoading()


    fun onRetry()

    fun onConnected()

    fun onDisconnected()

    fun onFailed()
}
