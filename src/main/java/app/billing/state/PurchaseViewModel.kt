/*
 * Drives a purchase screen: init builds and configures a BillingPresenter, purchase routes each
 * request by the billing service state, and the presenter reports back through the BillingListener
 * overrides. Results reach the UI through three LiveData streams: SKU list, purchase result and
 * loading flag. The activity, fragment manager, source and root stored by init are later reused by
 * purchaseSku. init must run with a non-null activity before purchase, or purchase throws as soon
 * as both of its arguments are non-null.
 */
package app.billing.state

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.select.PaymentSelectFragment
import app.common.callback.TypedCallback
import app.common.list.BaseDialogFragment
import com.android.billingclient.api.Purchase
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.model.billing.ChannelConfig
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.module.billing.payment.BillingHelper
import com.selnevex.chat.module.billing.payment.BillingListener
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.bi.iab.model.IabResult
import com.selnevex.chat.module.billing.bi.iab.model.SkuType
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.widget.countdown.LoadingDialog
import java.util.concurrent.TimeUnit

/**
 * Of the BillingListener overrides, only onVerifyResult and purchaseSku act; the rest are empty.
 */
abstract class PurchaseViewModel : ViewModel(), BillingListener {

    /**
     * Set only by init, and only when its activity is non-null; purchaseSku passes it to the
     * confirmation dialog.
     */
    private var activity: Activity? = null
    private var fragmentManager: FragmentManager? = null

    var source: String? = null
        private set
    private var root: String? = null
    private var billingPresenter: BillingPresenter? = null

    private val purchaseResultData = MutableLiveData<PurchaseResult>()
    private val skuDetailsData = MutableLiveData<List<SkuItem>>()
    private val loadingStateData = MutableLiveData<Boolean>()

    /**
     * Returns the backing MutableLiveData itself, so observers and any caller that writes to it
     * share one instance.
     */
    val skuItems: MutableLiveData<List<SkuItem>>
        get() = skuDetailsData

    val purchaseResult: MutableLiveData<PurchaseResult>
        get() = purchaseResultData

    val loadingState: MutableLiveData<Boolean>
        get() = loadingStateData

    val billingFlow: BillingPresenter?
        get() = billingPresenter

    /**
     * Does nothing if init never ran or was given a null activity, because no presenter exists
     * then.
     */
    fun disconnect() {
        billingPresenter?.release()
    }

    fun isAccountBlocked(): Boolean {
        UserSession.getInstance().getUserAccount()
        // Always reports the account as not blocked
        return false
    }

    /**
     * With a null activity nothing is stored and no presenter is created. Otherwise the presenter
     * gets its extras under the keys source, root, step, story_id and target_jid. The !! on
     * prePaymentManager throws if the presenter has none. checkAndLoad runs before the loading
     * flag is published.
     */
    fun init(
        activity: Activity?, source: String?, root: String?,
        fragmentManager: FragmentManager?, showLoading: Boolean, storyId: String?, step: String?, targetJid: String?
    ) {
        if (activity != null) {
            this.source = source
            this.root = root
            this.fragmentManager = fragmentManager
            this.activity = activity
            billingPresenter = BillingPresenter(activity, this).apply {
                channelType = source
                extras.putString("source", source)
                this.fragmentManager = fragmentManager
                sourceTag = root
                extras.putString("root", root)
                extras.putString("step", step)
                extras.putString("story_id", storyId)
                extras.putString("target_jid", targetJid)
                prePaymentManager!!.fragment = fragmentManager
                prePaymentManager!!.orderNumber = root
                checkAndLoad()
            }
            loadingStateData.value = showLoading
        }
    }

    override fun queryProductDetails(result: IabResult<Map<String, Purchase>>?) {
    }

    override fun requestPurchaseToken(result: IabResult<String>?) {
    }

    override fun setConnecting(connecting: Boolean) {
    }

    override fun handleCallback(result: IabResult<*>) {
    }

    /**
     * Results flagged as old channel are dropped, so nothing is posted for them. Otherwise a
     * failed verification or a null purchase both give code 2. For example, a verified response
     * with a null purchase still posts 2.
     */
    override fun onVerifyResult(response: IABVerifyResponse?, isOldChannel: Boolean, type: SkuType?, purchase: Purchase?) {
        if (!isOldChannel) {
            val valueObj: PurchaseResult
            // 1 = success, 2 = failure
            if (!BillingUtils.isVerifySuccess(response) || purchase == null) {
                valueObj = PurchaseResult(2, type)
            } else {
                // Account status is refreshed only on success, before the result is posted.
                AccountStatus.getInstance().refresh()
                valueObj = PurchaseResult(1, type)
            }
            // LiveData.value must be assigned on the main thread.
            purchaseResultData.value = valueObj
        }
    }

    /**
     * Does nothing if either argument is null. A VIP item with third-party payment enabled goes
     * through the channel-selection path. Any other VIP item goes to launchPurchase, and a non-VIP
     * item goes to purchaseItem.
     */
    fun purchase(fragmentActivity: FragmentActivity?, item: SkuItem?) {
        if (fragmentActivity != null && item != null) {
            val presenter = billingPresenter ?: throw RuntimeException("Call init first")
            when (presenter.billingHelper.serviceState) {
                BillingHelper.ServiceState.CONNECTED -> if (!item.isVip) {
                    presenter.purchaseItem(fragmentActivity, item)
                } else if (UserSession.getInstance().getMainInfo().isThirdPartyPayment) {
                    // The dialog is created on first use, kept on the presenter and shown before
                    // the channel lookup.
                    if (presenter.loadingDialog == null) {
                        presenter.loadingDialog = LoadingDialog(presenter.context)
                    }
                    presenter.loadingDialog!!.show(false)
                    val channelDataManager = ChannelDataManager.instance
                    // A null config falls back to a direct purchaseItem, but only while the
                    // activity is alive. A non-null config is stored in ChannelDataManager so
                    // later calls can reuse it, and then PaymentSelectFragment is shown.
                    val callback = object : TypedCallback<ChannelConfig?> {
                        override fun onItem(config: ChannelConfig?) {
                            if (config == null) {
                                if (ViewUtils.isActivityAlive(fragmentActivity)) {
                                    billingFlow!!.loadingDialog!!.hide()
                                    billingFlow!!.purchaseItem(fragmentActivity, item)
                                }
                            } else {
                                if (ViewUtils.isActivityAlive(fragmentActivity)) {
                                    billingFlow!!.loadingDialog!!.hide()
                                }
                                channelDataManager.channelGroup = config
                                val dialog: BaseDialogFragment = PaymentSelectFragment.newInstance(billingFlow, true, source)
                                dialog.show(fragmentActivity.supportFragmentManager, "SelectedPTMFragment")
                            }
                        }
                    }
                    // Channel data is reused for ten minutes unless missing or invalid
                    val needFetch = Math.abs(SystemClock.elapsedRealtime() - channelDataManager.lastUpdated) >= TimeUnit.MINUTES.toMillis(10) ||
                            channelDataManager.channelGroup == null || channelDataManager.channelGroup!!.version == -1
                    // For example, data updated five minutes ago with version 3 is not fetched,
                    // and the cached group is passed to the callback synchronously. A version of
                    // -1 forces a fetch.
                    if (needFetch) {
                        ApiRequests.getUidBilling(callback)
                    } else {
                        callback.onItem(channelDataManager.channelGroup)
                    }
                } else {
                    presenter.launchPurchase(fragmentActivity, item, null)
                }

                // Only raises the loading flag; the purchase is not queued, so the caller has to
                // request it again.
                BillingHelper.ServiceState.CONNECTING -> {
                    loadingStateData.value = true
                    return
                }

                // Raises the loading flag and restarts the connection; this call does not retry
                // the purchase.
                BillingHelper.ServiceState.DISCONNECTED -> {
                    loadingStateData.value = true
                    presenter.checkAndLoad()
                }

                else -> purchaseSku(item)
            }
        }
    }

    override fun onBillingReady(success: Boolean) {
    }

    /**
     * Used for any service state other than the three handled above. It shows the confirmation
     * dialog with the values stored by init and the presenter's extras.
     */
    override fun purchaseSku(item: SkuItem?) {
        BillingUtils.showPurchaseConfirmDialog(activity, fragmentManager, item, source, root, billingPresenter?.extras)
    }

    /**
     * As an inner class, each result holds a reference to its view model. With identity equality,
     * every posted result counts as a new value.
     */
    inner class PurchaseResult(val result: Int, private val skuType: SkuType?) {

        override fun equals(other: Any?): Boolean {
            // Only the identical instance compares equal
            return this === other
        }

        override fun hashCode(): Int {
            // Example: result 1 with a null skuType gives 1 * 31 + 0 = 31.
            var hash = result
            hash = hash * 31 + if (skuType != null) skuType.hashCode() else 0
            return hash
        }

        override fun toString(): String {
            return "PurchaseResult(result=$result, skuType=$skuType)"
        }
    }

    /**
     * The first item with isSelected wins. Otherwise the first with logPurchasediscount exactly
     * 1.0f is returned. A null list, an empty list or no match returns null.
     */
    fun selectSku(items: List<SkuItem>?): SkuItem? {
        if (items != null && !items.isEmpty()) {
            for (item in items) {
                if (item.isSelected) {
                    return item
                }
            }
            for (item in items) {
                if (item.logPurchasediscount == 1.0f) {
                    return item
                }
            }
        }
        return null
    }
}
