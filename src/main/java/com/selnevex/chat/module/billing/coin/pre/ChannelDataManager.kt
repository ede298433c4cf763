/*
 * Caches one payment-channel response for the whole process and passes it to registered listeners.
 * A caller adds a TypedCallback with addListener and then calls loadChannels. If a response is
 * already cached, every listener gets it at once; otherwise the ApiRequests call runs and its
 * result, null included, goes to all listeners. A non-null result is stored together with the time
 * it was stored. cancelLoad disposes the pending request, and the shared instance is created on
 * first access.
 */
package com.selnevex.chat.module.billing.coin.pre

import android.os.SystemClock
import app.common.callback.TypedCallback
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.billing.ChannelConfig
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse
import io.reactivex.rxjava3.disposables.Disposable

class ChannelDataManager {
    @JvmField
    var lastUpdated: Long = 0
    @JvmField
    var channelGroup: ChannelConfig? = null
    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a listener added
     * twice.
     */
    private val listeners: MutableSet<TypedCallback<NewPaymentChannelsResponse?>> = LinkedHashSet()
    @JvmField
    var response: NewPaymentChannelsResponse? = null
    private var disposable: Disposable? = null
    private fun isResponseMissing(dataSource: String?): Boolean {
        return response == null
    }
    
    fun removeListener(listener: TypedCallback<NewPaymentChannelsResponse?>) {
        listeners.remove(listener)
    }

    fun addListener(listener: TypedCallback<NewPaymentChannelsResponse?>?) {
        listener?.let {
            listeners.add(it)
        }
    }

    fun loadChannels(dataSource: String?) {

        // The cache has no key: once any response is stored, later loads reuse it whatever
        // dataSource they pass.
        if (!isResponseMissing(dataSource)) {
            notifyListeners(response)
            return
        }

        disposable = ApiRequests.getPaymentChannels(dataSource, object : TypedCallback<NewPaymentChannelsResponse?> {
            override fun onItem(response: NewPaymentChannelsResponse?) {
                if (response != null) {
                    onDataSourceChanged(dataSource)
                    this@ChannelDataManager.response = response
                    // The time since boot is not affected by changes to the wall clock.
                    lastUpdated = SystemClock.elapsedRealtime()
                }
                // Listeners also hear of failures: a null response is passed on without being
                // cached, so the next loadChannels call asks the server again.
                notifyListeners(response)
            }
        })

    }

    fun onDataSourceChanged(dataSource: String?) {

    }

    private fun notifyListeners(response: NewPaymentChannelsResponse?) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onItem(response)
            }
        }
    }

    fun cancelLoad() {
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }

    companion object {
        @JvmStatic
        val instance: ChannelDataManager by lazy { ChannelDataManager() }
    }

}
