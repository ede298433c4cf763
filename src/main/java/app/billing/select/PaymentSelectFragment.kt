/*
 * Shows the payment channels available for a pending SKU, lets the user pick one, and sends the
 * confirm tap to the matching channel handler. bindPaymentExtras creates a PaymentViewModel scoped
 * to this fragment and copies the presenter, the VIP flag and the SKU into it. It does this before
 * asking the model for channels, because the model caches its list on the first call. A tap on a
 * row reaches PaymentItemHolder.onValue, which moves selectedItem and the checked flags and
 * redraws the list. submitPayment then opens a sub-channel dialog, checks for UPI apps or starts a
 * direct channel payment, and onDestroy reports a failure unless a direct order was started.
 */
package app.billing.select

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.SelectPFragmentBinding
import app.common.callback.ParamCallback
import app.common.list.BaseDialogFragment
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem
import com.selnevex.chat.module.billing.coin.pre.PaymentCallback
import com.selnevex.chat.module.billing.coin.pre.channel.GooglePlayChannel
import com.selnevex.chat.module.billing.invoke.BaseInvokeFragment
import com.selnevex.chat.module.billing.invoke.InvokeItemView
import com.selnevex.chat.module.billing.web.SubchannelPayFragment
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.ToastUtils

/**
 * Payment method selection fragment.
 * 支付方式选择 Fragment。
 */
class PaymentSelectFragment : BaseInvokeFragment() {

    /**
     * This is a plain field set by newInstance and is not stored in arguments, so a fragment built
     * from arguments alone has it null; isDismissNeeded treats null as a reason to dismiss.
     */
    var invokeData: BillingPresenter? = null
    private var viewModel: PaymentViewModel? = null
    private lateinit var selectPFragmentBinding: SelectPFragmentBinding
    /**
     * This first takes the view model's pre-checked channel, then whatever row onValue receives.
     */
    var selectedItem: PayChannelItem? = null

    // ---- Lifecycle ----
    override fun onDestroy() {
        super.onDestroy()
        // Only the direct-payment branch of submitPayment sets orderPending to true, so leaving
        // after the sub-channel or UPI paths also reports "not create order". When viewModel is
        // null, null == false is false and nothing is sent.
        if (viewModel?.orderPending == false) {
            val result = Bundle().apply {
                putString("extra_result", "failed")
                putString("extra_msg", "not create order")
            }
            MultiPaymentManager.shared.sendRechargeResult(result)
        }
        // This drops the presenter reference from the view model, which can outlive this fragment.
        viewModel?.invokeData = null
    }

    override fun isDismissNeeded(): Boolean {
        // This fills skuItem from the presenter's pendingSkuItem when it is unset. The fragment is
        // dismissed if either the presenter or the SKU is still missing.
        if (invokeData != null && skuItem == null) skuItem = invokeData!!.pendingSkuItem
        return invokeData == null || skuItem == null
    }

    override fun bindPaymentExtras() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(PaymentViewModel::class.java)
        // These three values must be set before getChannels runs, since its first call reads
        // invokeData and vip and caches the result.
        viewModel?.invokeData = invokeData
        viewModel?.vip = isVip
        viewModel?.skuItem = skuItem

        // A true value shows the activity loading indicator and a false value hides it.
        viewModel?.paymentTrigger?.observe(this, Observer { loading ->
            if (loading) showActivityLoading() else dismissActivityLoading()
        })
        viewModel?.upiTrigger?.observe(this, Observer { trigger ->
            if (trigger) viewModel?.upiTrigger?.value = false
        })

        // The layout is inflated straight into the base layout's container because attachToRoot is
        // true.
        selectPFragmentBinding = SelectPFragmentBinding.inflate(LayoutInflater.from(context), getBinding().container, true)
        selectPFragmentBinding.recycleView.layoutManager = LinearLayoutManager(context)

        val channels = viewModel?.getChannels()
        // The adapter is only attached while nothing is selected yet, and selectedItem then takes
        // the channel that getChannels found checked.
        if (selectedItem == null && channels != null) {
            val adapter = PaymentAdapter(context, channels)
            selectPFragmentBinding.recycleView.setAdapter(adapter)
            selectedItem = viewModel?.selectedItem
            // With no pre-checked channel, price and reward are bound for position 0 with a null
            // title.
            bindPriceAndReward(viewModel?.selectedItem?.position ?: 0, null)
        }

        selectPFragmentBinding.confirmButton.setOnClickListener { submitPayment(it) }
    }

    // ---- Payment submission ----
    private fun submitPayment(v: View) {
        // When the chosen item's selected flag is set, a sub-channel dialog for the current
        // skuItem opens; without a skuItem nothing is shown.
        if (selectedItem != null && selectedItem!!.selected) {
            // Sub-channel selection
            val item = skuItem
            val dialog: BaseDialogFragment? =
                if (item != null) SubchannelPayFragment.newInstance(selectedItem?.channelType, item)
                else null
            dialog?.show(childFragmentManager, "SelectSubChannelFragment")
        } else if (TextUtils.equals(selectedItem?.channelType, "PAYTM_UPI")) {
            // UPI channel
            val upiApps = BillingUtils.findInstalledUpiApps(App.getContext(), viewModel?.vip ?: false)
            // The UPI path only continues when at least one UPI app is found; otherwise the user
            // gets a toast.
            if (!upiApps.isNullOrEmpty()) {
                viewModel?.upiTrigger?.value = true
            } else {
                ToastUtils.show(App.getContext(), R.string.upi_app_not_installed)
            }
        } else {
            // Direct channel payment
            viewModel?.orderPending = true
            val presenter = viewModel?.invokeData
            val manager = presenter?.prePaymentManager
            if (manager != null && presenter != null) {
                // The presenter's channel type and extras are copied onto the manager first,
                // because the handler reads them from the manager on the next lines.
                manager.payChannelType = presenter.channelType
                manager.extras = presenter.extras
                val handlers = manager.handlersByChannelType!!
                // The handler is looked up by the selected channel type; with no match the tap
                // does nothing more.
                val handler = handlers[selectedItem?.channelType]
                if (handler != null) {
                    handler.setDataSource(manager.payChannelType)
                    handler.selectChannel(manager.orderNumber)
                    handler.restoreState(manager.extras)
                    if (handler !is GooglePlayChannel) {
                        // Handlers other than Google Play load the channel and report back through
                        // paymentTrigger: true on success and false on failure.
                        handler.loadChannel(manager.skuItem, object : PaymentCallback {
                            override fun onSuccess() { viewModel?.paymentTrigger?.value = true }
                            override fun onFailure() { viewModel?.paymentTrigger?.value = false }
                        })
                    } else if (manager.purchaseHelper != null) {
                        // The product list holds skuItem's productId when there is one and is
                        // empty otherwise. manager.context is cast to Activity for the purchase
                        // flow.
                        val skuList = arrayListOf<String>()
                        skuItem?.productId?.let { skuList.add(it) }
                        manager.purchaseHelper?.launchPurchase(
                            manager.context as Activity, manager.skuItem, skuList)
                    } else {
                        // For Google Play without a purchase helper, the purchase falls back to a
                        // confirmation dialog built from the manager's state.
                        BillingUtils.showPurchaseConfirmDialog(
                            manager.context, manager.fragment, manager.skuItem,
                            manager.payChannelType, manager.orderNumber, manager.extras)
                    }
                }
            }
        }
        // This runs after every branch, and only the "googleplay" channel type closes the fragment
        // right away.
        if (TextUtils.equals(selectedItem?.channelType, "googleplay")) {
            dismissAllowingStateLoss()
        }
    }

    // ---- Inner adapter ----
    inner class PaymentAdapter(context: Context?, items: List<PayChannelItem>)
        : DelegatingAdapter<PayChannelItem>(context, items.toMutableList()) {

        /**
         * There is one view type, so every row uses a PaymentItemHolder.
         */
        override fun createDelegate(viewType: Int): ItemViewBinder<PayChannelItem> =
            PaymentItemHolder()

        override fun getViewType(position: Int, item: PayChannelItem): Int = 0
    }

    inner class PaymentItemHolder : ItemViewBinder<PayChannelItem>, ParamCallback<PayChannelItem> {

        /**
         * onChildAction stores the row view here, and onItemAction later binds that stored view,
         * so the two calls must come in that order.
         */
        private var itemView: InvokeItemView? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            InvokeItemView(requireContext(), this, isVip)

        override fun onChildAction(view: View?, type: Int) {
            itemView = view as InvokeItemView?
        }

        override fun onItemAction(position: Int, item: PayChannelItem, viewType: Int) {
            itemView?.bind(item)
            // Registering this holder as the click listener routes row taps to onValue.
            itemView?.itemClickListener = this
        }

        /**
         * toMutableList copies the list but keeps the same item objects, so changing checked on
         * the view model's items shows in the adapter after notifyDataSetChanged. Every item whose
         * channelType equals the selection is checked.
         */
        override fun onValue(item: PayChannelItem?) {
            if (item == null) return
            selectedItem = item
            bindPriceAndReward(item.position, item.title)
            val channels = viewModel?.getChannels()!!
            for (i in channels) {
                i.checked = i.channelType == selectedItem?.channelType
            }
            selectPFragmentBinding.recycleView.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * vip and source go into the arguments Bundle, while the presenter is assigned directly to
         * the field.
         */
        fun newInstance(
            invokeData: BillingPresenter?, isVip: Boolean, dataSource: String?
        ): PaymentSelectFragment {
            val args = Bundle()
            args.putBoolean("vip", isVip)
            args.putString("source", dataSource)
            val f = PaymentSelectFragment()
            f.arguments = args
            f.invokeData = invokeData
            return f
        }
    }
}
