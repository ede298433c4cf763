/*
 * Restores Google Play purchases that are still unconsumed or unconfirmed, and retries server
 * status checks for stored unpaid orders. One shared instance builds a BillingHelper. The first
 * account-change event starts its connection, and a successful setup sends every in-app and
 * subscription purchase to server verification, then asks for subscription history.
 * PurchaseVerifyCallback applies each verify result: it updates the user account, consumes in-app
 * items and writes an Order row. That row's check count and timestamp feed the retry gate in
 * verifyOrders, whose answers OrderStatusCallback applies. Both callbacks report a paid order to
 * the ad and analytics trackers, guarded by the order's tracked flag.
 */
package com.selnevex.chat.module.billing.payment

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.EventBusProvider
import com.selnevex.chat.app.sdks.AdjustSdk
import com.selnevex.chat.app.sdks.FacebookEventLogger
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.db.Order
import com.selnevex.chat.data.local.db.OrderDbHelper
import com.selnevex.chat.data.model.billing.QueryOrderStatus
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import com.selnevex.chat.module.billing.bi.core.listener.BillingStateListener
import com.selnevex.chat.module.billing.bi.core.listener.ConsumeListener
import com.selnevex.chat.module.billing.bi.core.listener.PurchaseHistoryListener
import com.selnevex.chat.util.LiveHelper
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.StringUtils
import app.analytics.AnalyticsTracker
import app.common.callback.TypedCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor is private, so callers go through getInstance.
 */
class BillingRestorer private constructor() {
    /**
     * Built in init with the public key from resources. Its listeners are attached before any
     * connection starts, and a connection starts only from onUserAccountChangeEvent or reconnect.
     */
    val billingHelper: BillingHelper
    /**
     * Lets only the first non-null account-change event start the billing connection. Later events
     * are ignored, while reconnect bypasses this flag.
     */
    private val accountChangeHandled = AtomicBoolean(false)
    /**
     * Filled lazily by lookupSkuItem and never rebuilt afterwards, even if it ends up empty.
     */
    private var skuItemMap: MutableMap<String, SkuItem>? = null
    /**
     * Subscription history keyed as the billing helper returns it. It is set only once, from the
     * first successful non-null result.
     */
    @JvmField
    var skuDetailsMap: Map<String, PurchaseHistoryRecord>? = null

    init {
        billingHelper = BillingHelper(App.getContext(), App.getContext().getString(R.string.billing_public_key))
        billingHelper.stateListener = object : BillingStateListener {
            override fun onBillingSetupFinished(result: IabResult<*>) {
                if (result.isSuccess) {
                    // These queries run directly on the thread that delivers the setup callback.
                    // The restore methods below move the same query onto the io scheduler instead.
                    var purchases = billingHelper.queryPurchasesByType("inapp")
                    Logger.log(TAG, "inapp purchases not consume size:" + purchases.size)
                    restorePurchaseMap(purchases, "inapp")

                    purchases = billingHelper.queryPurchasesByType("subs")
                    Logger.log(TAG, "subs purchases not consume size:" + purchases.size)
                    restorePurchaseMap(purchases, "subs")
                    // The subscription history tells the VIP screen whether a free trial is still
                    // open (skuDetailsMap).
                    billingHelper.queryPurchaseHistory("subs")
                    // clearPurchases("subs") stood here: BillingHelper keeps no purchase cache
                    // (each query reads Play afresh), so there is nothing to clear.
                }
            }

            override fun onBillingServiceDisconnected() {}
        }
        // Consume results are only logged.
        billingHelper.consumeListener = ConsumeTokenCallback()
        billingHelper.purchaseHistoryListener = object : PurchaseHistoryListener {
            override fun onPurchaseHistoryResult(result: IabResult<Map<String, PurchaseHistoryRecord>>?) {
                if (result != null && result.isSuccess) {
                    // Later history results are ignored once a map is held.
                    if (this@BillingRestorer.skuDetailsMap == null) {
                        val skuDetailsMap = result.data
                        if (skuDetailsMap != null) {
                            // Copying into a new HashMap keeps the stored map independent of the
                            // result object.
                            this@BillingRestorer.skuDetailsMap = HashMap<String, PurchaseHistoryRecord>(skuDetailsMap)
                        }
                    }
                }
            }
        }
        // Registering here means the singleton receives account events from the moment it is first
        // created.
        EventBusProvider.getEventBus().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(bundle: AccountBundle?) {
        // getAndSet returns the old value and sets true in one atomic step. The first event sees
        // false and starts the connection, and every later event sees true and does nothing.
        if (bundle != null && !accountChangeHandled.getAndSet(true)) {
            if (billingHelper != null) {
                billingHelper.startConnection()
            }
        }
    }

    /**
     * Loads every unpaid order from the local database and hands the list to verifyOrders.
     */
    fun restorePendingOrders() {
        OrderDbHelper.getInstance().queryAllUnPayOrders(object : TypedCallback<List<Order>?> {
            override fun onItem(item: List<Order>?) {
                verifyOrders(item)
            }
        })
    }

    /**
     * Starts the connection without checking accountChangeHandled. A successful setup then reruns
     * the full restore in the state listener.
     */
    fun reconnect() {
        if (billingHelper != null) {
            billingHelper.startConnection()
        }
    }

    fun restoreSubPurchases() {
        // The purchase query runs on an io thread, and its result is delivered on the main thread,
        // where restorePurchaseMap starts verification.
        Observable.create(object : ObservableOnSubscribe<androidx.core.util.Pair<String, Map<String, Purchase>>> {
            override fun subscribe(emitter: ObservableEmitter<androidx.core.util.Pair<String, Map<String, Purchase>>>) {
                val purchases = billingHelper.queryPurchasesByType("subs")
                Logger.log(TAG, "checkInSubPurchase purchases not consume size:" + purchases.size)
                emitter.onNext(androidx.core.util.Pair<String, Map<String, Purchase>>("subs", purchases))
                emitter.onComplete()
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<androidx.core.util.Pair<String, Map<String, Purchase>>> { p ->
                    p.first?.let {
                        // Here the pair's first value is always "subs", so the let only guards
                        // against null.
                        restorePurchaseMap(p.second, it)
                    }
                }, SubErrorLogger)
    }

    fun restoreInAppPurchases() {
        // The same flow as restoreSubPurchases for "inapp" purchases, with errors going to
        // InAppErrorLogger.
        Observable.create(object : ObservableOnSubscribe<androidx.core.util.Pair<String, Map<String, Purchase>>> {
            override fun subscribe(emitter: ObservableEmitter<androidx.core.util.Pair<String, Map<String, Purchase>>>) {
                val purchases = billingHelper.queryPurchasesByType("inapp")
                Logger.log(TAG, "checkInAppPurchase purchases not consume size:" + purchases.size)
                emitter.onNext(androidx.core.util.Pair<String, Map<String, Purchase>>("inapp", purchases))
                emitter.onComplete()
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<androidx.core.util.Pair<String, Map<String, Purchase>>> { p ->
                    p.first?.let {
                        restorePurchaseMap(p.second, it)
                    }
                }, InAppErrorLogger)
    }

    /**
     * A null or empty map does nothing. Otherwise each purchase is sent for verification with a
     * callback that remembers its type and the purchase itself.
     */
    private fun restorePurchaseMap(purchaseMap: Map<String, Purchase>?, purchaseType: String) {
        if (purchaseMap != null && !purchaseMap.isEmpty()) {
            for (iabPurchase in purchaseMap.values) {
                // Only the first product id of the purchase is sent for verification.
                BillingUtils.verifyIabPurchase(iabPurchase.skus[0], iabPurchase.purchaseToken, iabPurchase.packageName, purchaseType, PurchaseVerifyCallback(purchaseType, iabPurchase))
            }
        }
    }

    private fun verifyOrders(list: List<Order>?) {
        if (list != null && !list.isEmpty()) {
            for (order in list) {
                // retry at most 4 times, no more often than every 2 minutes
                if (order.checkCount < 4 && System.currentTimeMillis() - order.lastModifyTimestamp > 2 * 60 * 1000)
                    // Example: an order with checkCount 3, last modified three minutes ago, is
                    // queried. At checkCount 4 it is skipped on every later run, because only the
                    // callbacks raise the count.
                    ApiRequests.queryOrderStatus(order.orderId, OrderStatusCallback(order))
            }
        }
    }

    /**
     * Returns null for an empty id, or when the sku cache has nothing. After the first call the
     * map exists, so an empty cache at that time keeps every later lookup null without rereading
     * it.
     */
    private fun lookupSkuItem(productId: String): SkuItem? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        if (skuItemMap == null) {
            skuItemMap = HashMap()
            val skuItems = BillingPresenter.readSkuCache()
            if (skuItems == null || skuItems.isEmpty()) {
                return null
            }
            // The cache maps groups to maps of sku items, which are merged into one map. With
            // putAll, a product id repeated across groups keeps the item from the group iterated
            // last.
            for (skuItem in skuItems.values) {
                if (skuItem != null && !skuItem.isEmpty()) {
                    skuItemMap?.putAll(skuItem)
                }
            }
        }
        skuItemMap?.let {
            if (!it.isEmpty()) {
                // Null when the product id is not in the merged map.
                return skuItemMap!![productId]
            }
        }

        return null
    }

    /**
     * Applies the server's verify response for one Play purchase of the given type ("inapp" or
     * "subs").
     */
    inner class PurchaseVerifyCallback(private val type: String, private val purchase: Purchase) : TypedCallback<IABVerifyResponse> {

        override fun onItem(response: IABVerifyResponse?) {
            val productId = purchase.skus[0]
            // The sku item is looked up before the result is checked. When no item is found, no
            // order is saved in either branch, but the account update and consume still happen on
            // success.
            val skuItem = lookupSkuItem(productId)
            if (BillingUtils.isVerifySuccess(response)) {
                UserSession.getInstance().setUserAccount(response?.userAccount)
                if (TextUtils.equals(type, "inapp")) {
                    // Only in-app items are consumed, and subscriptions are left as they are.
                    billingHelper.consume(purchase)
                }
                if (skuItem != null) {
                    saveOrder(purchase, skuItem, true)
                }
            } else {
                if (skuItem != null) {
                    saveOrder(purchase, skuItem, false)
                }
            }
        }

        private fun saveOrder(purchase: Purchase, skuItem: SkuItem, success: Boolean) {
            // Orders are looked up by the Play order id. When none is found, one is built from the
            // purchase and sku item and inserted before being updated below.
            OrderDbHelper.getInstance().getOrder(purchase.orderId, object : TypedCallback<Order?> {
                override fun onItem(order: Order?) {
                    var order = order
                    if (order == null) {
                        order = LiveHelper.createOrder(purchase, skuItem)
                        OrderDbHelper.getInstance().createOrder(order)
                    }
                    // Every verify result counts as one attempt and stamps lastModifyTimestamp with the
                    // current time. verifyOrders reads both values to space out and cap retries.
                    order.checkCount += 1
                    // Status 1 marks a verified order, and 0 marks a failed one.
                    order.status = if (success) 1 else 0
                    order.lastModifyTimestamp = System.currentTimeMillis()
                    if (success && !order.tracked) {
                        // Tracking happens only when registerKey returns true for this order id.
                        // Otherwise tracked stays false, and a later successful verify tries
                        // again.
                        if (OrderDbHelper.getInstance().registerKey(order.orderId)) {
                            // The stored price string is parsed with toFloatSafe and widened to
                            // Double for each tracker.
                            FacebookEventLogger.logPurchase(order.channelName, order.productId, order.productType, StringUtils.toFloatSafe(order.price).toDouble(), order.currency, UserSession.currentLoginUser()?.country)
                            AdjustSdk.trackRevenue(StringUtils.toFloatSafe(order.price).toDouble(), 1.0f, order.currency,
                                    order.orderId)
                            AnalyticsTracker.trackPurchase(order.orderId, order.channelName, order.productId, order.productType, StringUtils.toFloatSafe(order.price).toDouble(), order.currency, UserSession.currentLoginUser()?.country)

                            order.tracked = true
                        }
                    }
                    // The updated count, status, timestamp and tracked flag are written back
                    // whether or not verification succeeded.
                    OrderDbHelper.getInstance().updateOrder(order)
                }
            })
        }
    }

    /**
     * Applies the server's order-status answer to one stored order. It is a nested class, not an
     * inner one, so it touches only the order it was given.
     */
    class OrderStatusCallback(private val order: Order) : TypedCallback<QueryOrderStatus?> {

        override fun onItem(queryOrderStatus: QueryOrderStatus?) {
            // A null answer, or one for a different order id, counts only as a failed attempt in
            // the else branch.
            if (queryOrderStatus != null && TextUtils.equals(queryOrderStatus.orderId, order.orderId)) {
                order.status = queryOrderStatus.status
                order.checkCount += 1
                order.lastModifyTimestamp = System.currentTimeMillis()
                // Here the Facebook event uses the order's own region, while the analytics event
                // uses the logged-in user's country.
                if (order.status == 1 && !order.tracked) {
                    FacebookEventLogger.logPurchase(order.channelName, order.productId, order.productType, StringUtils.toFloatSafe(order.price).toDouble(), order.currency, order.region)
                    AdjustSdk.trackRevenue(StringUtils.toFloatSafe(order.price).toDouble(), 1f, order.currency, order.orderId)
                    AnalyticsTracker.trackPurchase(order.orderId, order.channelName, order.productId, order.productType, StringUtils.toFloatSafe(order.price).toDouble(), order.currency, UserSession.currentLoginUser()?.country)
                    order.tracked = true
                }
                OrderDbHelper.getInstance().updateOrder(order)
            } else {
                // Counting attempts even without a usable answer lets the limit of 4 in
                // verifyOrders end retries for orders the server never confirms.
                order.checkCount += 1
                order.lastModifyTimestamp = System.currentTimeMillis()
                OrderDbHelper.getInstance().updateOrder(order)
            }
        }
    }

    class ConsumeTokenCallback : ConsumeListener {
        override fun onConsumeResult(result: IabResult<String>?) {
            Logger.log(TAG, "ConsumeToken:  " + result!!.data)
        }
    }

    companion object {

        private val TAG = "BillingRestore"

        private var instance: BillingRestorer? = null

        @JvmStatic
        fun getInstance(): BillingRestorer {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both passed the outer check from each building an instance.
            if (instance == null) {
                synchronized(BillingRestorer::class.java) {
                    if (instance == null)
                        instance = BillingRestorer()
                }
            }
            return instance!!
        }

        private object InAppErrorLogger : Consumer<Throwable> {
            /**
             * Only a fixed message is logged, not the throwable, and the failed restore is not
             * retried here.
             */
            override fun accept(t: Throwable) {
                Logger.log(TAG, "checkInAppPurchase occur error")
            }
        }

        private object SubErrorLogger : Consumer<Throwable> {
            /**
             * The same handling for restoreSubPurchases: a fixed message and no retry.
             */
            override fun accept(t: Throwable) {
                Logger.log(TAG, "checkInSubPurchase occur error")
            }
        }

    }

}
