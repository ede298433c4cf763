/*
 * Holds the selection state for PaymentSelectFragment and builds its channel list once.
 * getChannels takes the manager's primary items when vip is true and its secondary items
 * otherwise, and caches that list.
 */
package app.billing.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem

/**
 * ViewModel for PaymentSelectFragment.
 * Holds all state that survives configuration changes.
 * 支付选择页面 ViewModel，持有所有跨配置变更的状态。
 */
class PaymentViewModel : ViewModel() {

    var vip = false
    var skuItem: SkuItem? = null
    var selectedItem: PayChannelItem? = null
    var orderPending = false
    var invokeData: BillingPresenter? = null

    /**
     * Both triggers start false, and the fragment observes them for UPI and loading state.
     */
    var upiTrigger = MutableLiveData<Boolean>(false)
    var paymentTrigger = MutableLiveData<Boolean>(false)

    /**
     * Once this is cached, later changes to vip or invokeData do not rebuild it.
     */
    private var channelList: List<PayChannelItem>? = null

    fun getChannels(): List<PayChannelItem>? {
        if (channelList == null) {
            val mgr = invokeData?.prePaymentManager
            channelList = if (vip) {
                // A channel list is loaded only when it exists but is empty, not when it is null.
                // For example, with vip true and primaryItems empty, loadPrimaryChannels runs and
                // primaryItems is read again.
                if (mgr?.primaryItems?.isEmpty() == true) mgr.loadPrimaryChannels()
                mgr?.primaryItems
            } else {
                if (mgr?.secondaryItems?.isEmpty() == true) mgr.loadSecondaryChannels()
                mgr?.secondaryItems
            }
            // The first checked item becomes selectedItem; if none is checked, selectedItem keeps
            // its earlier value.
            channelList!!.find { it.checked }?.let { selectedItem = it }
        }
        return channelList
    }
}
