/*
 * Thin top-level wrappers over the default greenrobot EventBus. Null events are dropped before
 * posting. Fragment registration checks isRegistered first, so a repeated call does not register
 * twice.
 */
package com.selnevex.chat.app.session

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

fun unregisterFragment(fragment: Fragment?) = EventBus.getDefault().unregister(fragment)

fun postEvent(event: Any?) {
    if (event == null) return
    EventBus.getDefault().post(event)
}

fun registerFragment(fragment: Fragment?) {
    val eventBus = EventBus.getDefault()
    if (!eventBus.isRegistered(fragment)) {
        eventBus.register(fragment)
    }
}

fun getEventBus(): EventBus = EventBusHelper.getEventBus()
