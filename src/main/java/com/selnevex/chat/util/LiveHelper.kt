package com.selnevex.chat.util

import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.local.db.Order
import com.selnevex.chat.module.billing.payment.SkuItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

object LiveHelper {
    /**
     * Splits list into consecutive groups of size items; the last group holds the rest. With 10
     * items and a size of 8 that gives [8, 2]. The groups are ArrayLists, so they can go into a
     * Bundle.
     */
    @JvmStatic
    fun <T> equallyDivided(list: List<T>, size: Int): ArrayList<ArrayList<T>> {
        val groups = ArrayList<ArrayList<T>>()
        var i = 0
        while (i < list.size) {
            groups.add(ArrayList(list.subList(i, minOf(i + size, list.size))))
            i += size
        }
        return groups
    }

    /** A store price in micros as a decimal amount: 4990000 gives 4.99. */
    @JvmStatic
    fun convertMicros(micros: Long): Double = micros / 1_000_000.0

    @JvmStatic
    fun isEmptyList(list: List<*>?): Boolean = list == null || list.isEmpty()

    /** Runs the work on the io scheduler and delivers its items and error on the main thread. */
    @JvmStatic
    fun <T : Any> createDisposable(observable: Observable<T>, onNext: Consumer<T>, onError: Consumer<Throwable>): Disposable =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)

    /** Disposes every held subscription and forgets them. */
    @JvmStatic
    fun dispose(disposables: MutableSet<Disposable>) {
        for (disposable in disposables) {
            if (!disposable.isDisposed) disposable.dispose()
        }
        disposables.clear()
    }

    /** The local record of a Google Play purchase of an item, unpaid until it is verified. */
    @JvmStatic
    fun createOrder(purchase: Purchase, skuItem: SkuItem): Order {
        val order = Order()
        order.orderId = purchase.orderId
        order.uid = UserSession.userId
        order.channelName = "googleplay"
        order.productId = skuItem.productId
        order.productType = skuItem.type?.key
        order.price = if (skuItem.priceMicros > 0) convertMicros(skuItem.priceMicros).toString() else skuItem.price
        order.currency = skuItem.currency
        order.region = UserSession.currentLoginUser()?.country
        order.createTimeStamp = purchase.purchaseTime
        order.lastModifyTimestamp = System.currentTimeMillis()
        order.type = "googleplay"
        order.status = 0
        return order
    }

    /**
     * The local record of a web order from the payment extras (extra_order_id, sku, skuType,
     * extra_price_micros, extra_currency, extra_channelName), unpaid until its status is queried.
     */
    @JvmStatic
    fun createOrder(extras: Bundle?): Order {
        val order = Order()
        order.orderId = extras?.getString("extra_order_id") ?: ""
        order.uid = UserSession.userId
        order.channelName = extras?.getString("extra_channelName") ?: extras?.getString("extra_payment")
        order.productId = extras?.getString("sku")
        order.productType = extras?.getString("skuType")
        order.price = extras?.getString("extra_price_micros")
        order.currency = extras?.getString("extra_currency")
        order.region = UserSession.currentLoginUser()?.country
        order.createTimeStamp = System.currentTimeMillis()
        order.lastModifyTimestamp = order.createTimeStamp
        order.type = "web"
        order.status = 0
        return order
    }
}
