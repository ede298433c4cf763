/*
 * Runs an in-app billing screen: it loads product definitions from the server's main info, merges
 * them with cached items and store SkuDetails per placement, and pushes sorted product lists to
 * the BillingListener view. The constructor wires all BillingHelper listeners; checkAndLoad then
 * connects billing, either directly or after third-party payment channels load. purchaseItem sends
 * a product to a third-party channel or to Google Play. Results return through purchaseListener to
 * handlePurchases, which asks the server to verify each known purchase; PurchaseVerifier then
 * consumes in-app items and records orders. skuItemsByPlacement, purchaseMap and pendingSkuItem
 * are shared by every callback, and release tears it all down.
 */
package com.selnevex.chat.module.billing.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.selnevex.chat.R
import com.selnevex.chat.data.local.db.Order
import com.selnevex.chat.data.local.db.OrderDbHelper
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.data.model.billing.iab.IabSku
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import com.selnevex.chat.module.billing.bi.iab.model.SkuType
import com.selnevex.chat.module.billing.bi.core.listener.BillingStateListener
import com.selnevex.chat.module.billing.bi.core.listener.ConsumeListener
import com.selnevex.chat.module.billing.bi.core.listener.PurchaseHistoryListener
import com.selnevex.chat.module.billing.bi.core.listener.PurchaseListener
import com.selnevex.chat.module.billing.bi.core.listener.SkuDetailsListener
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.module.billing.coin.pre.PrePaymentManager
import com.selnevex.chat.util.AssetUtils
import com.selnevex.chat.util.LiveHelper
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.StringUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.cache.CacheStore
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.Logger
import com.selnevex.chat.app.App
import com.selnevex.chat.app.sdks.FacebookEventLogger
import com.selnevex.chat.app.sdks.AdjustSdk
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.widget.countdown.LoadingDialog
import app.common.callback.TypedCallback
import app.analytics.AnalyticsTracker
import app.billing.select.PaymentSelectFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * billingView receives every billing outcome. Launching from an Activity context is what allows a
 * failed in-app purchase to fall back to a third-party channel.
 */
class BillingPresenter constructor(val context: Context, val billingView: BillingListener) {
    /**
     * Passed to payWithThirdChannel when an in-app purchase fails.
     */
    var fragmentManager: FragmentManager? = null
    var sourceTag: String? = null
    var channelType: String? = null
    /**
     * Built with the public key from resources; its listeners are attached in init and removed in
     * release.
     */
    var billingHelper: BillingHelper = BillingHelper(context, ResourceUtils.getString(R.string.billing_public_key))
    /**
     * Created lazily by launchPurchase from the first non-null activity, hidden after each
     * purchase or verification round, and released in release().
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Holds the cache-load subscription and each verification request so release can dispose them
     * together.
     */
    private val disposables: MutableSet<Disposable> = HashSet()
    /**
     * Set by purchaseItem on the third-party path and by launchPurchase. It is read by the
     * purchase-failure fallback and by PurchaseVerifier to save an order.
     */
    var pendingSkuItem: SkuItem? = null
    /**
     * Owned purchases, filled by cachePurchases. An entry is removed when a consume succeeds with
     * its token, so its product can again appear as not owned.
     */
    var purchaseMap: MutableMap<String, Purchase> = HashMap()
    /**
     * placement → productId → SkuItem. It is replaced from the disk cache, rebuilt from server
     * skus, updated with store details, and written back to CacheStore after each details query.
     */
    val skuItemsByPlacement: MutableMap<Int, MutableMap<String, SkuItem>> = HashMap()
    /**
     * Used to run dismissLoading on the main looper from verification callbacks.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Selects the only placement whose items dispatchSkuItems checks for probation; all placements
     * are still shown.
     */
    var placement = 0
    /**
     * Forwarded to the third-party payment code; purchaseItem writes the item's type into it under
     * "type".
     */
    var extras = Bundle()
    /**
     * Makes the subscription-history query run at most once per presenter, however often
     * dispatchSkuItems finds a probation item waiting.
     */
    private val probationNotified = AtomicBoolean(false)

    private val stateListener: BillingStateListener = object : BillingStateListener {
        override fun onBillingServiceDisconnected() {
            Logger.log(TAG, "onBillingServiceDisconnected")
        }

        // Only a successful setup loads store details and owned purchases (restore = true); the
        // view gets the result in every case.
        override fun onBillingSetupFinished(ns: IabResult<*>) {
            Logger.log(TAG, "onBillingSetupFinished")
            if (ns.isSuccess) {
                querySkuDetails()
                queryPurchases(true)
            }
            billingView.handleCallback(ns)
        }
    }

    private val skuDetailsListener: SkuDetailsListener = object : SkuDetailsListener {
        // Store details are merged only into server skus whose productId came back. A product
        // listed under two placements gets a separate SkuItem in each.
        override fun onSkuDetailsResult(result: IabResult<Map<String, SkuDetails>>?) {
            var skuDetailsMap: Map<String, SkuDetails>? = null
            if (result != null && result.isSuccess) {
                skuDetailsMap = result.data
            }
            if (skuDetailsMap != null && skuDetailsMap.isNotEmpty()) {
                // Rebuilt from the current main info on each access, so it reflects the latest
                // server sku list.
                val all = iabSkusByPlacement
                val keys = all.keys
                for (skuPlacement in keys) {
                    val skus = all[skuPlacement]
                    if (skus != null && skus.isNotEmpty()) {
                        for (key in skus.keys) {
                            val skuDetails = skuDetailsMap[key]
                            if (skuDetails != null) {
                                // A placement seen for the first time gets a new map, which is
                                // stored back after every insert.
                                var map = skuItemsByPlacement[skuPlacement.value]
                                if (map == null) {
                                    map = HashMap()
                                }
                                // Example: server sku "a" in placement 1 with returned details d
                                // gives skuItemsByPlacement[1]["a"] = parse(server "a") merged
                                // with d.
                                val skuItem = SkuItem.parse(skus[key]!!).mergeStoreSku(skuDetailsMap[key])
                                map[key] = skuItem
                                skuItemsByPlacement[skuPlacement.value] = map
                            }
                        }
                    }
                }
                // The currency comes from whichever entry the result map yields first. It is
                // stored only when non-empty and different from the saved "gp_currency", which
                // checkAndLoad later passes to loadChannels.
                val firstSkuDetail = skuDetailsMap.entries.iterator().next()
                val firstSkuDetails = firstSkuDetail.value
                if (firstSkuDetails != null) {
                    if (!TextUtils.isEmpty(firstSkuDetails.priceCurrencyCode) && !TextUtils.equals(
                            ConfigPreferences.getInstance().getString("gp_currency"),
                            firstSkuDetails.priceCurrencyCode
                        )
                    ) {
                        ConfigPreferences.getInstance().putString2(
                            "gp_currency",
                            firstSkuDetails.priceCurrencyCode
                        )
                    }
                }
            }
            // Runs even for a failed or empty result, so the view still gets the current (possibly
            // cached) items and the cache is rewritten from them.
            dispatchSkuItems()
            CacheStore.getInstance().putBytes(
                    CACHE_KEY,
                    JSON.toJSON(skuItemsByPlacement).toString().toByteArray()
            )
        }
    }

    private val purchaseHistoryListener: PurchaseHistoryListener =
        object : PurchaseHistoryListener {
            // The history, or null, is stored in the shared store and dispatch is retried, so
            // probation items held back for missing history can now be shown.
            override fun onPurchaseHistoryResult(result: IabResult<Map<String, PurchaseHistoryRecord>>?) {
                val store = PurchaseHistoryStore.getInstance()
                if (store != null) {
                    store.purchaseList = result?.getData()
                    dispatchSkuItems()
                }
            }
        }

    private val purchaseListener: PurchaseListener = object : PurchaseListener {
        // The view sees every purchase result first. Code 7 re-queries owned purchases instead of
        // treating the result as a failure, and success verifies the returned purchases at once.
        override fun onPurchaseResult(result: IabResult<Map<String, Purchase>>?) {
            billingView.queryProductDetails(result)
            if (result != null && result.getCode() == 7) {
                queryPurchases(false)
            } else if (result != null && result.isSuccess) {
                handlePurchases(result.getData(), restore = false, force = true)
            } else {
                // Any other outcome hides the dialog. Only an in-app pending item launched from an
                // Activity context is handed to a third-party channel; subscriptions just stop
                // here.
                if (loadingDialog != null) {
                    loadingDialog!!.hide()
                }
                when {
                    pendingSkuItem != null && pendingSkuItem!!.getType() == SkuType.INAPP && context is Activity -> {
                        MultiPaymentManager.shared.payWithThirdChannel(
                            fragmentManager, pendingSkuItem, channelType, sourceTag, extras
                        )
                    }
                }
            }
        }
    }

    private val consumeListener: ConsumeListener = object : ConsumeListener {
        override fun onConsumeResult(result: IabResult<String>?) {
            // A successful consume drops every cached purchase carrying the consumed token, so the
            // next dispatch no longer treats that product as owned. The view is told either way.
            if (result != null && result.isSuccess) {
                Logger.log(TAG, "ConsumeToken" + result.getData())
                // The explicit iterator allows removal during the loop without a
                // ConcurrentModificationException.
                val iterator: MutableIterator<*> = purchaseMap.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next() as Map.Entry<*, *>
                    val purchase: Purchase? = next.value as Purchase?
                    if (TextUtils.equals(purchase?.purchaseToken, result.getData())) {
                        iterator.remove()
                    }
                }
            }
            billingView.requestPurchaseToken(result)
        }
    }

    /**
     * Created in init with a back reference to this presenter as purchaseHelper. The selector and
     * channel handlers reach the presenter through that reference.
     */
    var prePaymentManager: PrePaymentManager?

    init {
        // Listeners are attached before any connection starts, so setup and query callbacks are
        // not lost.
        billingHelper.stateListener = stateListener
        billingHelper.purchaseListener = purchaseListener
        billingHelper.consumeListener = consumeListener
        billingHelper.skuDetailsListener = skuDetailsListener
        billingHelper.purchaseHistoryListener = purchaseHistoryListener
        prePaymentManager = PrePaymentManager(context)
        prePaymentManager?.purchaseHelper = this
    }

    /**
     * Rebuilds the sku map from the server list, carrying over cached data by productId.
     * Placements or products missing from the server list are dropped. With no server skus, the
     * current map is kept and only dispatched.
     */
    private fun updateCachedSkuItems() {
        val iabSkusByPlacement = iabSkusByPlacement
        if (iabSkusByPlacement.isEmpty()) {
            dispatchSkuItems()
            return
        }
        // The cache is flattened across placements. Example: if cached "a" exists only under
        // placement 2 and the server now lists "a" under placement 1, placement 1's new item still
        // merges placement 2's cached data.
        val cachedSkuItems = cachedSkuItems
        val result = LinkedHashMap<Int, MutableMap<String, SkuItem>>()
        for (skuPlacement in iabSkusByPlacement.keys) {
            val linkedHashMap = LinkedHashMap<String, SkuItem>()
            val iabSkus = iabSkusByPlacement[skuPlacement]
            if (iabSkus != null) {
                for (iabSku in iabSkus.values) {
                    val skuItem = SkuItem.parse(iabSku)
                        .mergeCacedSku(cachedSkuItems[iabSku.productId])
                    linkedHashMap[iabSku.productId] = skuItem
                }
                result[skuPlacement.value] = linkedHashMap
            }
        }
        this.skuItemsByPlacement.clear()
        this.skuItemsByPlacement.putAll(result)
        dispatchSkuItems()
    }

    /**
     * Groups main-info skus by SkuPlacement. A sku whose placement has no SkuPlacement mapping is
     * skipped, and a repeated productId within one placement keeps the last entry.
     */
    private val iabSkusByPlacement: MutableMap<SkuPlacement, MutableMap<String, IabSku>>
        get() {
            val result = HashMap<SkuPlacement, MutableMap<String, IabSku>>()
            val info = UserSession.getInstance().getMainInfo()
            if (info.iabSkus.isNotEmpty()) {
                for (iabSku in info.iabSkus) {
                    val skuPlacement = SkuPlacement.map[iabSku.placement]
                    if (skuPlacement != null) {
                        val skuMap = result[skuPlacement] ?: HashMap()
                        skuMap[iabSku.productId] = iabSku
                        result[skuPlacement] = skuMap
                    }
                }
            }
            return result
        }

    /**
     * Reads the cache, or the bundled default, through LiveHelper. A non-empty result replaces the
     * map and is reconciled with the server list.
     */
    private fun loadSkuCache() {
        disposables.add(
            LiveHelper.createDisposable(
                Observable.just(CACHE_KEY).map { readSkuCache() },
                Consumer<Map<Int, MutableMap<String, SkuItem>>> {
                    if (it.isNotEmpty()) {
                        skuItemsByPlacement.clear()
                        skuItemsByPlacement.putAll(it)
                        updateCachedSkuItems()
                    }
                },
                Consumer<Throwable> { obj -> obj.printStackTrace() }))
        // With no server skus yet, the setup-time details query found nothing to ask for. Main
        // info is therefore requested, and on status 1 the map is rebuilt and details are queried
        // again.
        if (iabSkusByPlacement.isEmpty()) {
            UserSession.getInstance().requestMainInfo(object : TypedCallback<MainInfoResponse> {
                override fun onItem(item: MainInfoResponse?) {
                    if (item?.status == 1) {
                        updateCachedSkuItems()
                        querySkuDetails()
                    }
                }
            })
        }
    }

    /**
     * Does nothing until the helper is ready. It sends one async query per SkuType, containing the
     * server skus whose lowercased type equals that type's key, and answers arrive in
     * skuDetailsListener.
     */
    private fun querySkuDetails() {
        if (billingHelper.isReady()) {
            val types = SkuType.values()
            for (skuType in types) {
                val iabSkus = allIabSkus
                val skuList: MutableList<String> = ArrayList()
                if (iabSkus.isNotEmpty()) {
                    for (iabSku in iabSkus.values) {
                        if (TextUtils.equals(
                                iabSku.type.lowercase(Locale.US), skuType.getKey()
                            )
                        ) {
                            skuList.add(iabSku.productId)
                        }
                    }
                }
                if (skuList.isNotEmpty()) {
                    try {
                        val paramsBuilder = SkuDetailsParams.newBuilder()
                        paramsBuilder.setType(skuType.getKey())
                        paramsBuilder.setSkusList(skuList)
                        billingHelper.billingClient?.querySkuDetailsAsync(paramsBuilder.build(),
                            billingHelper.skuDetailsResponseListenerImpl)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        billingHelper.skuDetailsResponseListenerImpl.onSkuDetailsResponse(BillingResult.newBuilder()
                            .setResponseCode(6).build(), null)
                    }
                }
            }
        }
    }

    /**
     * Flattens all placements. A productId listed under several placements collapses to one
     * IabSku.
     */
    private val allIabSkus: Map<String, IabSku>
        get() {
            val result: MutableMap<String, IabSku> = HashMap()
            val iabSkusByPlacement = iabSkusByPlacement
            if (iabSkusByPlacement.isNotEmpty()) {
                for (skuMap in iabSkusByPlacement.values) {
                    result.putAll(skuMap)
                }
            }
            return result
        }

    fun release() {
        // Helper teardown sits in its own try so a failure there does not skip disposing requests
        // or clearing state.
        try {
            pendingSkuItem = null
            billingHelper.destroy()
            billingHelper.stateListener = null
            billingHelper.purchaseListener = null
            billingHelper.consumeListener = null
            billingHelper.skuDetailsListener = null
            billingHelper.purchaseHistoryListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        prePaymentManager?.release()
        if (loadingDialog != null) {
            loadingDialog!!.release()
            loadingDialog = null
        }
        // Disposing pending verifications means their PurchaseVerifier callbacks are not delivered
        // after release.
        LiveHelper.dispose(disposables)
        purchaseMap.clear()
        skuItemsByPlacement.clear()
    }

    /**
     * Saves an order only for purchases whose first sku has a cached SkuItem; extra skus in a
     * purchase are ignored.
     */
    private fun saveOrders(iabPurchases: Map<String, Purchase>?) {
        if (iabPurchases != null && iabPurchases.isNotEmpty()) {
            for ((_, purchase) in iabPurchases) {
                val skuItem = cachedSkuItems[purchase.skus[0]]
                if (skuItem != null) {
                    val order = LiveHelper.createOrder(purchase, skuItem)
                    OrderDbHelper.getInstance().createOrder(order)
                }
            }
        }
    }

    /**
     * Without third-party payment, Google Play billing starts right away. Otherwise it waits for
     * the channel load.
     */
    fun checkAndLoad() {
        if (!MultiPaymentManager.shared.isThirdPartyPaymentEnabled()) {
            billingHelper.startConnection()
            loadSkuCache()
        } else {
            prePaymentManager?.callback = (object : PrePaymentManager.ResultCallback2 {
                // When channels loaded and Google Play cannot be used, the channel map is shown
                // instead of products and billing never connects. Any other outcome connects to
                // Google Play.
                override fun onResult(result: Boolean) {
                    if (result) {
                        if (prePaymentManager == null || !prePaymentManager!!.canUseGooglePlay()) {
                            billingView.showSkuList(prePaymentManager?.channelHandler?.getChannelMap())
                            return
                        }
                    }
                    billingHelper.startConnection()
                    loadSkuCache()
                }
            })

            // The shared ChannelDataManager is used when none is set. The listener is registered
            // before loadChannels so its result reaches the callback above.
            if (prePaymentManager?.channelDataManager == null) {
                prePaymentManager?.channelDataManager = ChannelDataManager.instance
            }
            prePaymentManager?.channelDataManager?.addListener(prePaymentManager?.channelListener)
            prePaymentManager?.channelDataManager
                ?.loadChannels(ConfigPreferences.getInstance().getString("gp_currency"))
        }
    }

    /**
     * Ignores an item without a productId. On the third-party path, state is copied into
     * prePaymentManager before any channel code reads it.
     */
    fun purchaseItem(activity: Activity?, item: SkuItem?) {
        if (item == null || TextUtils.isEmpty(item.getProductId())) return
        val isThirdPartyPaymentEnabled: Boolean = MultiPaymentManager.shared.isThirdPartyPaymentEnabled()
        if (isThirdPartyPaymentEnabled) {
            pendingSkuItem = item
            prePaymentManager?.skuItem = item
            prePaymentManager?.payChannelType = channelType
            prePaymentManager?.extras = extras
            extras.putString("type", item.getType().getKey())
            val channels: NewPaymentChannelsResponse? =
                prePaymentManager?.channelDataManager?.response
            var shouldShowSelector = false
            // Secondary channels switch to the selector dialog. It opens only when
            // prePaymentManager has a fragment; otherwise nothing is launched.
            if (channels != null && channels.secondChannels != null
                && channels.secondChannels.isNotEmpty()
            ) {
                prePaymentManager?.loadSecondaryChannels()
                shouldShowSelector = true
            }
            if (shouldShowSelector) {
                if (prePaymentManager?.fragment != null) {
                    PaymentSelectFragment.newInstance(
                        prePaymentManager?.purchaseHelper, false, prePaymentManager?.payChannelType
                    ).show(
                        prePaymentManager?.fragment!!,
                        "SelectedPTMFragment"
                    )
                }
            } else {
                // A channel handler is used when one exists and Google Play is unusable. All other
                // cases go to Google Play.
                if (prePaymentManager?.channelHandler != null && (prePaymentManager == null || !prePaymentManager!!.canUseGooglePlay())
                ) {
                    prePaymentManager?.channelHandler?.setDataSource(channelType)
                    prePaymentManager?.channelHandler?.restoreState(extras)
                    prePaymentManager?.channelHandler?.loadChannel(item, null)
                } else {
                    launchPurchase(activity, item, null)
                }
            }
        } else {
            launchPurchase(activity, item, null)
        }
    }

    /**
     * pendingSkuItem is replaced before validation, so an invalid call also clears or overwrites
     * it. An invalid item reports IabResult(6), and an unready helper reports
     * onBillingReady(false); neither shows the dialog.
     */
    fun launchPurchase(activity: Activity?, item: SkuItem?, oldSkuList: List<String>?) {
        pendingSkuItem = item
        if (item == null || TextUtils.isEmpty(item.getProductId())) {
            billingView.queryProductDetails(IabResult(6))
            return
        }
        if (!billingHelper.isReady()) {
            billingView.onBillingReady(false)
            return
        }
        if (loadingDialog == null) {
            loadingDialog = activity?.let { LoadingDialog(it) }
        }
        loadingDialog?.show(false)
        val type = item.getType()
        // Details fetched on a previous launch are kept on the item, so the store query runs only
        // once per item.
        if (item.skuDetails != null) {
            launchBillingFlow(item, oldSkuList, type)
        } else {
            val skuList: MutableList<String> = ArrayList()
            skuList.add(item.getProductId())
            val paramsBuilderSku = SkuDetailsParams.newBuilder()
            paramsBuilderSku.setSkusList(skuList)
            paramsBuilderSku.setType(type.getKey())
            val flowParams = paramsBuilderSku.build()
            // Only the returned list is checked, not the BillingResult. The first details in the
            // list become the item's details.
            billingHelper.billingClient?.querySkuDetailsAsync(flowParams
            ) { _, skuDetailsList ->
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    ToastUtils.show(activity, "querySkuDetailsAsync is failed")
                    if (loadingDialog != null) {
                        loadingDialog!!.hide()
                    }
                } else {
                    item.skuDetails = skuDetailsList[0]
                    if (item.skuDetails != null) {
                        launchBillingFlow(item, oldSkuList, type)
                    }
                }
            }
        }
    }

    /**
     * In-app items are bought directly. Subscriptions use upgrade only when oldSkuList has
     * entries.
     */
    private fun launchBillingFlow(item: SkuItem, oldSkuList: List<String>?, type: SkuType) {
        if (type == SkuType.INAPP) {
            billingHelper.purchase(context, item.skuDetails)
        } else if (type == SkuType.SUBS) {
            if (oldSkuList == null || oldSkuList.isEmpty()) {
                billingHelper.subscribe(context, item.skuDetails)
            } else {
                billingHelper.upgrade(context, oldSkuList, item.skuDetails)
            }
        }
    }

    /**
     * In-app purchases are always verified. A VIP account's subscriptions are only cached, so
     * active subscriptions are not re-verified; other accounts' subscriptions are verified.
     */
    private fun queryPurchases(restore: Boolean) {
        handlePurchases(billingHelper.queryPurchasesByType("inapp"), restore, false)
        if (AccountStatus.getInstance().isVip) {
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
            cachePurchases(billingHelper.queryPurchasesByType("subs"))
        } else {
            handlePurchases(billingHelper.queryPurchasesByType("subs"), restore, false)
        }
    }

    /**
     * Returns early on null or empty input (no purchase, or none whose signature verified), with
     * the loading dialog hidden. Every purchase is cached and saved as an order. Only purchases
     * whose sku appears in the server sku list are verified. onVerifyResult(restore) fires once if
     * at least one was verified.
     */
    private fun handlePurchases(iabPurchases: Map<String, Purchase>?, restore: Boolean, force: Boolean) {
        if (iabPurchases == null || iabPurchases.isEmpty()) return dismissLoading()
        val all: Map<String, IabSku> = allIabSkus
        cachePurchases(iabPurchases)
        saveOrders(iabPurchases)
        var available = false
        val purchases = iabPurchases.values
        for (purchase in purchases) {
            // Only the first sku of each purchase is matched against the server list; unmatched
            // purchases are cached but never verified.
            val iabSku = all[purchase.skus[0]]
            if (iabSku != null) {
                val allSkuItems = cachedSkuItems
                val skuItem = allSkuItems[iabSku.productId]
                // Each verifier gets the whole batch so it can tell whether it is the only
                // purchase being reported.
                val callback = PurchaseVerifier(iabSku, purchase, purchases, restore, skuItem)
                val disposable =
                    BillingUtils.verifyIabPurchase(
                        purchase.skus[0], purchase.purchaseToken,
                        purchase.packageName, iabSku.type, callback)
                if (disposable != null) {
                    disposables.add(disposable)
                }
                available = true
            }
        }
        if (available) {
            billingView.onVerifyResult(null, restore, null, null)
        }
        billingView.setConnecting(restore)
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
    }

    /**
     * Owned products are shown straight away when an item map already exists; otherwise the later
     * sku dispatch picks the purchases up.
     */
    private fun cachePurchases(iabPurchases: Map<String, Purchase>) {
        if (iabPurchases.isNotEmpty()) {
            purchaseMap.putAll(iabPurchases)
            if (skuItemsByPlacement.isNotEmpty()) {
                dispatchSkuItems()
            }
        }
    }

    private fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
    }

    /**
     * Shows items for every placement unless the current placement has a probation item that is
     * neither owned nor checkable yet. In that case nothing is shown until purchase history
     * arrives and this runs again.
     */
    private fun dispatchSkuItems() {
        var productUnavailable = false
        val skuItemMap = skuItemsByPlacement[placement]
        if (skuItemMap != null && skuItemMap.isNotEmpty()) {
            for ((_, value) in skuItemMap) {
                // a probation item without a purchase waits for the subscription history
                if (value.isProbation && purchaseMap[value.getProductId()] == null
                    && PurchaseHistoryStore.getInstance().purchaseList == null
                ) {
                    if (!probationNotified.get()) {
                        billingHelper.queryPurchaseHistory("subs")
                        probationNotified.set(true)
                    }
                    productUnavailable = true
                }
            }
        }
        if (productUnavailable) return
        // Each placement keeps items that are active or owned. Example: active items with
        // priorities 3 and 1, plus an inactive unowned one, become [1, 3]. A placement left with
        // no items still gets an empty list.
        val result: MutableMap<Int, List<SkuItem>> = HashMap()
        for (skuPlacement in skuItemsByPlacement.keys) {
            val tempSkuItems: MutableList<SkuItem> = ArrayList()
            val skuItems = skuItemsByPlacement[skuPlacement]
            if (skuItems != null) {
                for (skuItem in skuItems.values) {
                    if (skuItem.isActive() || purchaseMap[skuItem.getProductId()] != null) {
                        // Items that are not owned get a null purchase, which clears any earlier
                        // value on the reused SkuItem.
                        skuItem.purchase = purchaseMap[skuItem.getProductId()]
                        skuItem.skuPlacement = skuPlacement
                        tempSkuItems.add(skuItem)
                    }
                }
            }
            if (tempSkuItems.isNotEmpty()) {
                tempSkuItems.sortWith { o1, o2 -> o1.getPriority() - o2.getPriority() }
            }
            result[skuPlacement] = tempSkuItems
        }
        billingView.showSkuList(result)
    }

    /**
     * Handles the server's answer for one purchase; handlePurchases creates one per verified
     * purchase.
     */
    inner class PurchaseVerifier(
        private val iabSku: IabSku, private val purchase: Purchase,
        private val purchases: Collection<Purchase>, private val restore: Boolean,
        skuItem: SkuItem?
    ) : TypedCallback<IABVerifyResponse> {
        override fun onItem(item: IABVerifyResponse?) {
            // A verified purchase updates the account and refreshes main info. Only in-app items
            // are consumed, so subscriptions stay owned.
            if (BillingUtils.isVerifySuccess(item)) {
                UserSession.getInstance().setUserAccount(item?.userAccount)
                UserSession.getInstance().fetchMainInfo(null)
                if (TextUtils.equals(iabSku.type.lowercase(Locale.US), SkuType.INAPP.getKey())) {
                    billingHelper.consume(purchase)
                }
                // An order is saved or updated only while a pending item exists, and it is
                // recorded against that item.
                pendingSkuItem?.let { saveOrder(purchase, it, true) }
            } else {
                pendingSkuItem?.let { saveOrder(purchase, it, false) }
            }
            // Only a single-purchase batch reports this purchase's result. Larger batches rely on
            // the single onVerifyResult(null, …) call from handlePurchases.
            if (purchases.size == 1) {
                // The server type, uppercased, must equal a SkuType constant name, or valueOf
                // throws.
                billingView.onVerifyResult(item, restore, SkuType.valueOf(iabSku.type.uppercase(Locale.US)), purchase)
                billingView.setConnecting(restore)
                mainHandler.post { dismissLoading() }
            }
        }

        /**
         * Loads the order by orderId, creating and storing it from the purchase if absent. Each
         * call adds one to checkCount and sets status to 1 (verified) or 0 (not verified).
         */
        private fun saveOrder(purchase: Purchase, item: SkuItem, isVerifySuccess: Boolean) {
            OrderDbHelper.getInstance().getOrder(purchase.orderId,
                object : TypedCallback<Order?> {
                    override fun onItem(order: Order?) {
                        val order = order
                            ?: LiveHelper.createOrder(purchase, item)
                                .also {
                                    OrderDbHelper.getInstance().createOrder(it)
                                }
                        order.checkCount = order.checkCount + 1
                        order.status = if (isVerifySuccess) 1 else 0
                        order.lastModifyTimestamp = System.currentTimeMillis()
                        // Revenue is reported once per order. The tracked flag and a successful
                        // registerKey on the orderId must both allow it, and the flag is then set.
                        if (isVerifySuccess && !order.tracked) {
                            if (OrderDbHelper.getInstance().registerKey(order.orderId)) {
                                // The price string is parsed with toFloatSafe and widened to
                                // double; the same value goes to all three trackers.
                                FacebookEventLogger.logPurchase(
                                    order.channelName,
                                    order.productId,
                                    order.productType,
                                    StringUtils.toFloatSafe(order.price).toDouble(), order.currency,
                                    UserSession.currentLoginUser()?.country
                                )
                                AdjustSdk.trackRevenue(
                                    StringUtils.toFloatSafe(order.price)
                                        .toDouble(), 1f, order.currency, order.orderId
                                )
                                AnalyticsTracker.trackPurchase(
                                    order.orderId, order.channelName, order.productId,
                                    order.productType, StringUtils.toFloatSafe(order.price).toDouble(),
                                    order.currency, UserSession.currentLoginUser()?.country
                                )
                                order.tracked = true
                            }
                        }
                        // Written on every verification attempt, verified or not, so checkCount
                        // and status persist.
                        OrderDbHelper.getInstance().updateOrder(order)
                    }
                })
        }
    }

    /**
     * Flattens all placements by productId. When one product appears in several placements,
     * whichever the map iterates last wins.
     */
    private val cachedSkuItems: Map<String, SkuItem>
        get() {
            val result: MutableMap<String, SkuItem> = HashMap()
            for (skuPlacement: MutableMap<String, SkuItem> in skuItemsByPlacement.values) {
                result.putAll(skuPlacement)
            }
            return result
        }

    companion object {
        private const val TAG = "BillingPresent"
        private const val CACHE_KEY = "cache_key_bsi"

        /**
         * Uses cached bytes longer than 2 and otherwise the bundled bi_default.json asset. Any
         * read or parse exception, or text of one character or less, yields an empty map. Keys are
         * the placement ints written by skuDetailsListener.
         */
        fun readSkuCache(): Map<Int, MutableMap<String, SkuItem>> {
            try {
                var iabSkuList = ""
                val bytes = CacheStore.getInstance().getBytes(CACHE_KEY)
                if (bytes != null && bytes.size > 2) {
                    iabSkuList = String(bytes)
                } else {
                    val context: Context = App.getContext()
                    val fileName = "bi_default.json"
                    iabSkuList = AssetUtils.readAssetText(context, fileName)
                }
                if (!TextUtils.isEmpty(iabSkuList) && iabSkuList.length > 1) {
                    // Concrete map types: fastjson reads no wildcard (Kotlin `out`) types.
                    return JSON.parseObject(iabSkuList,
                        object : TypeReference<HashMap<Int, HashMap<String, SkuItem>>>() {})
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return HashMap()
        }
    }
}
