/*
 * Wraps a Play Billing client so callers get connection state, product details, purchase history,
 * consumption and purchase results through listener fields instead of library callbacks. The
 * constructor builds the client from the application context. startConnection must run before any
 * query. Library answers become IabResult values, and setup, details, history and consume answers
 * are reposted to the main thread through handler. serviceState records the last connection
 * outcome and gates startConnection, while retryCount and reconnectRunnable drive delayed
 * reconnects until destroy sets destroyed. Purchases reaching purchaseListener first pass
 * signature verification against encodeKey.
 */
package com.selnevex.chat.module.billing.payment

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.selnevex.chat.module.billing.bi.core.PurchaseVerifier
import com.selnevex.chat.module.billing.bi.core.listener.BillingStateListener
import com.selnevex.chat.module.billing.bi.core.listener.ConsumeListener
import com.selnevex.chat.module.billing.bi.core.listener.PurchaseHistoryListener
import com.selnevex.chat.module.billing.bi.core.listener.PurchaseListener
import com.selnevex.chat.module.billing.bi.core.listener.SkuDetailsListener
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BillingHelper(context: Context, private val encodeKey: String) {
    var stateListener: BillingStateListener? = null
    var consumeListener: ConsumeListener? = null
    var purchaseListener: PurchaseListener? = null
    var skuDetailsListener: SkuDetailsListener? = null
    var purchaseHistoryListener: PurchaseHistoryListener? = null
    var isActivityContext = false
        private set
    var billingClient: BillingClient? = null
        private set
    /**
     * Reconnect attempts left. It is set in init and reset after every successful setup: 1 for an
     * Activity context, 5 otherwise. Example with an Activity: a failed setup schedules one retry,
     * reconnectRunnable drops the count to 0, and a second failure schedules nothing more.
     */
    var retryCount = 1
    var autoReconnect = true
        private set
    /**
     * Main-thread handler used both to move library callbacks onto the main thread and to schedule
     * reconnectRunnable.
     */
    val handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Last known connection state. startConnection proceeds only from STOP, DISCONNECTED or ERROR,
     * so a call while CONNECTING, CONNECTED or UNAVAILABLE does nothing.
     */
    var serviceState = ServiceState.STOP
        private set
    /**
     * Set by destroy and checked before a reconnect is scheduled, so a setup result arriving after
     * destroy does not restart the connection.
     */
    val destroyed = AtomicBoolean(false)
    private val consumeResponseListener: ConsumeResponseListener = object : ConsumeResponseListener {
        override fun onConsumeResponse(
            result: BillingResult,
            purchaseToken: String
        ) {
            // The token is passed back so the caller can match the result to the purchase it
            // consumed. The library answers on its own thread; listeners hear on the main one.
            handler?.post {
                consumeListener?.onConsumeResult(
                    IabResult(
                        purchaseToken,
                        result.responseCode
                    )
                )
            }
        }
    }
    private val billingClientStateListener: BillingClientStateListener =
        object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The library answers on its own thread; the listener hears on the main one.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler?.post { onBillingSetupFinished(billingResult) }
                    return
                }
                // Codes map to states: 0 becomes CONNECTED, -1 DISCONNECTED, 3 UNAVAILABLE, and
                // anything else ERROR. The listener is told before serviceState changes.
                val iabResult =
                    IabResult<Any>(billingResult.responseCode)
                stateListener?.onBillingSetupFinished(iabResult)
                if (iabResult.responseCode == -1) {
                    serviceState =
                        ServiceState.DISCONNECTED
                } else if (iabResult.responseCode == 0) {
                    serviceState =
                        ServiceState.CONNECTED
                    //设置重连次数
                    retryCount = if (isActivityContext) 1 else 5
                } else if (iabResult.responseCode == 3) {
                    serviceState =
                        ServiceState.UNAVAILABLE
                } else {
                    serviceState =
                        ServiceState.ERROR
                }
                // Retry the connection after a delay while retries remain
                if (autoReconnect && !destroyed.get() && retryCount > 0 && (serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR)) {
                    // Removing first keeps at most one reconnect pending, even when several
                    // failures arrive within the 3 second delay.
                    handler?.removeCallbacks(reconnectRunnable)
                    handler?.postDelayed(
                        reconnectRunnable,
                        TimeUnit.SECONDS.toMillis(3)
                    )
                }
            }

            // Only forwarded to the listener; serviceState and retryCount are not touched here,
            // and only setup results schedule reconnects.
            override fun onBillingServiceDisconnected() {
                handler?.post { stateListener?.onBillingServiceDisconnected() }
            }
        }
    val reconnectRunnable: Runnable = object : Runnable {
        override fun run() {
            // Decrementing before connecting is what bounds the retries. startConnection then
            // proceeds because the failed setup left serviceState at DISCONNECTED or ERROR.
            retryCount--
            startConnection()
        }
    }
    /**
     * Fires after a billing flow produces purchases. The list is filtered by signature and keyed
     * by sku, so an empty map reaches purchaseListener when none verify. This callback is not
     * reposted to the handler.
     */
    private val purchaseUpdatesListener =
        PurchasesUpdatedListener { result, purchases ->
            purchaseListener?.onPurchaseResult(
                IabResult(
                    filterValidPurchases(purchases),
                    result.responseCode
                )
            )
        }
    val skuDetailsResponseListenerImpl: SkuDetailsResponseListener =
        object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                result: BillingResult,
                skuDetailsList: List<SkuDetails>?
            ) {
                // The library answers on its own thread; the listener hears on the main one.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler?.post { onSkuDetailsResponse(result, skuDetailsList) }
                    return
                }
                if (skuDetailsListener != null) {
                    // Keyed by sku, so a repeated sku keeps the last entry. A null or empty list
                    // still produces a call, with an empty map. Nothing is built when no listener
                    // is set.
                    val data = HashMap<String, SkuDetails>()
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        for (skuDetails in skuDetailsList) {
                            val productId = skuDetails.sku
                            data[productId] = skuDetails
                        }
                    }
                    skuDetailsListener?.onSkuDetailsResult(
                        IabResult(
                            data,
                            result.responseCode
                        )
                    )
                }
            }
        }
    private val purchaseHistoryResponseListenerImpl =
        PurchaseHistoryResponseListener { result, historyRecords ->
            handler?.post { onPurchaseHistory(result, historyRecords) }
        }

    private fun onPurchaseHistory(result: BillingResult, historyRecords: List<PurchaseHistoryRecord>?) {
        if (purchaseHistoryListener != null) {
            val data = HashMap<String, PurchaseHistoryRecord>()
            if (historyRecords != null && !historyRecords.isEmpty()) {
                for (historyRecord in historyRecords) {
                    // Keyed by the first sku of each record, so a later record with the same first
                    // sku overwrites an earlier one.
                    val productId = historyRecord.skus[0]
                    data[productId] = historyRecord
                }
            }
            purchaseHistoryListener?.onPurchaseHistoryResult(
                IabResult(
                    data,
                    result.responseCode
                )
            )
        }
    }

    fun startConnection() {
        // Setting CONNECTING before the call stops a second startConnection from opening another
        // connection until the setup result arrives.
        if (serviceState == ServiceState.STOP || serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR) {
            serviceState =
                ServiceState.CONNECTING
            billingClient?.startConnection(
                billingClientStateListener
            )
        }
    }

    fun isReady(): Boolean {
        return billingClient?.isReady == true
    }

    /**
     * The try block lets the rest of the teardown run even if endConnection throws. The state,
     * consume, purchase and sku listeners are then cleared, so callbacks already posted to handler
     * find null targets.
     */
    fun destroy() {
        destroyed.set(true)
        handler?.removeCallbacks(reconnectRunnable)
        if (null != billingClient) {
            try {
                billingClient?.endConnection()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        serviceState =
            ServiceState.STOP
        stateListener = null
        consumeListener = null
        purchaseListener = null
        skuDetailsListener = null
    }

    fun consume(purchase: Purchase?) {
        val purchases: Purchase? = purchase
        if (purchases == null) {
            throw IllegalArgumentException("purchase is null, cannot consume.")
        }
        val purchaseToken = purchases.purchaseToken
        // If the client exists but is not ready, -1 is reported at once on the caller's thread,
        // before the token is checked. An empty token reports 5. Only after both checks does the
        // request go to the library, whose answer arrives through consumeResponseListener.
        if (null != billingClient && !billingClient!!.isReady) {
            consumeListener?.onConsumeResult(
                IabResult(
                    purchaseToken,
                    -1
                )
            )
            return
        }
        if (TextUtils.isEmpty(purchaseToken)) {
            consumeListener?.onConsumeResult(
                IabResult(
                    purchaseToken,
                    5
                )
            )
            return
        }
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()
        billingClient?.consumeAsync(
            consumeParams,
            consumeResponseListener
        )
    }

    // Keeps only purchases whose signature verifies against encodeKey, keyed by sku
    fun filterValidPurchases(purchases: List<Purchase>?): Map<String, Purchase> {
        val result =
            HashMap<String, Purchase>()
        // A null or empty list returns an empty map.
        if (purchases != null && !purchases.isEmpty()) {
            for (purchase in purchases) {
                if (PurchaseVerifier.verifyPurchase(encodeKey, purchase.originalJson, purchase.signature)) {
                    result[purchase.skus[0]] = purchase
                }
            }
        }
        return result
    }

    fun queryPurchasesByType(@BillingClient.SkuType skuType: String): Map<String, Purchase> {
        // A synchronous query of the purchases the library already holds. With a null client the
        // list is null, so the result is an empty map.
        val purchaseResult = billingClient?.queryPurchases(skuType)
        return filterValidPurchases(purchaseResult?.purchasesList)
    }

    fun queryPurchaseHistory(@BillingClient.SkuType skuType: String?) {
        // Not-ready is reported by feeding a -1 result with no records into the same listener, so
        // purchaseHistoryListener gets an empty map. A null skuType throws at the !! once the
        // client is ready.
        if (null != billingClient && !billingClient!!.isReady) {
            purchaseHistoryResponseListenerImpl.onPurchaseHistoryResponse(
                BillingResult.newBuilder()
                    .setResponseCode(-1)
                    .build(), null
            )
            return
        }
        billingClient?.queryPurchaseHistoryAsync(skuType!!, purchaseHistoryResponseListenerImpl)
    }

    /**
     * The typed null fixes IabResult's type parameter so it matches onPurchaseResult. Callers
     * receive a code with no purchases.
     */
    fun notifyPurchaseResult(responseCode: Int) {
        purchaseListener?.onPurchaseResult(
            IabResult(
                null as Map<String, Purchase>?,
                responseCode
            )
        )
    }

    /**
     * Reports only the code from launching the flow, or -1 when there is no client. Purchases from
     * the flow arrive later through purchaseUpdatesListener, so purchaseListener can hear twice
     * for one flow. Throws for a non-Activity context or a null skuDetails.
     */
    fun purchase(context: Context?, skuDetails: SkuDetails?) {
        checkActivityContext(
            context,
            "invalid context to purchase sku."
        )
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!)
            .build()
        var responseCode = -1
        if (null != billingClient) {
            val billingResult =
                billingClient!!.launchBillingFlow(
                    (context as Activity?)!!,
                    purchaseParams
                )
            responseCode =
                billingResult?.responseCode ?: -1
        }
        notifyPurchaseResult(responseCode)
    }

    /**
     * Builds the same flow as purchase from skuDetails and reports its launch code in the same
     * way.
     */
    fun upgrade(context: Context?, oldSkuList: List<String?>?, skuDetails: SkuDetails?) {
        checkActivityContext(
            context,
            "invalid context to upgrade sku."
        )
        val purchaseParams: BillingFlowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails!!)
                .build()
        var responseCode = -1
        if (null != billingClient) {
            val billingResult =
                billingClient!!.launchBillingFlow(
                    (context as Activity?)!!,
                    purchaseParams
                )
            responseCode =
                billingResult?.responseCode ?: -1
        }
        notifyPurchaseResult(responseCode)
    }

    /**
     * Same flow and reporting as purchase. It differs only in the message thrown for a bad
     * context.
     */
    fun subscribe(context: Context?, skuDetails: SkuDetails?) {
        checkActivityContext(
            context,
            "invalid context to subscribe sku."
        )
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!)
            .build()
        var responseCode = -1
        if (null != billingClient) {
            val billingResult =
                billingClient!!.launchBillingFlow(
                    (context as Activity?)!!,
                    purchaseParams
                )
            responseCode =
                billingResult?.responseCode ?: -1
        }
        notifyPurchaseResult(responseCode)
    }

    /**
     * Throws with the given message for null or any non-Activity context, because
     * launchBillingFlow is given the context cast to Activity.
     */
    fun checkActivityContext(context: Context?, str: String) {
        if (context !is Activity) {
            throw IllegalArgumentException(str)
        }
    }

    /**
     * Only DISCONNECTED and ERROR lead to scheduled retries. UNAVAILABLE and CONNECTED also stop
     * startConnection from running again.
     */
    enum class ServiceState {
        STOP,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        UNAVAILABLE,
        ERROR
    }

    init {
        // The client is bound to the application context. Whether the given context is an Activity
        // only decides the retry budget.
        val applicationContext = context.applicationContext
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (purchaseUpdatesListener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        isActivityContext =
            context is Activity
        retryCount = if (isActivityContext) 1 else 5
        // Pending purchases are enabled when the client is built. The purchases listener attached
        // here routes every purchase update through filterValidPurchases.
        billingClient =
            BillingClient.newBuilder(applicationContext)
                .setListener(purchaseUpdatesListener)
                .enablePendingPurchases()
                .build()
    }
}
