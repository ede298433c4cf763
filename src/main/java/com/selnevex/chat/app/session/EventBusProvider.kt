package com.selnevex.chat.app.session

import org.greenrobot.eventbus.EventBus

/**
 * Hands out the app's EventBus, the one EventBusHelper holds.
 */
object EventBusProvider {
    @JvmStatic
    fun getInstance(): EventBus = EventBusHelper.getEventBus()

    @JvmStatic
    fun getEventBus(): EventBus = EventBusHelper.getEventBus()
}
