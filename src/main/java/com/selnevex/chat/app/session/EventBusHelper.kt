package com.selnevex.chat.app.session

import org.greenrobot.eventbus.EventBus

/**
 * The app's default greenrobot EventBus, for subscribers that register and unregister themselves.
 */
object EventBusHelper {
    @JvmStatic
    fun getEventBus(): EventBus = EventBus.getDefault()

    /** A subscriber already registered is left as it is (EventBus throws on a second register). */
    @JvmStatic
    fun register(subscriber: Any) {
        if (!getEventBus().isRegistered(subscriber)) getEventBus().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        getEventBus().unregister(subscriber)
    }
}
