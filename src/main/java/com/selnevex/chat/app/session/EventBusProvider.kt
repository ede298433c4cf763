package com.selnevex.chat.app.session

import org.greenrobot.eventbus.EventBus

/**
 * Hands out the app's default greenrobot EventBus.
 */
object EventBusProvider {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getEventBus(): EventBus = EventBus.getDefault()
}
