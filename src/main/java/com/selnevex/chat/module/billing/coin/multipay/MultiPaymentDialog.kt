/*
 * Shows a bottom sheet that lists payment channels with prices for one SKU. The companion's show
 * builds the dialog: it passes the source and root strings in the arguments and the SKU through
 * setSkuItem, then shows the dialog unless a MultiPaymentDialog is already among the manager's
 * fragments. Once the activity exists, a MultiPaymentPresent is created with this dialog as its
 * MultiPaymentView. It is given the SKU and either the cached channel response or a load request,
 * and it calls back into showLoading, onPaymentChannelsLoaded, onRechargeResult or dismissDialog.
 * The progress bar and the list are swapped so that one of them is visible at a time, and the
 * presenter is released on dismiss.
 */
package com.selnevex.chat.module.billing.coin.multipay

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.DialogMultiPaymentBinding
import app.databinding2.MultiPaymentItemBinding as LayoutMultiPaymentItemBinding
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selnevex.chat.R
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.coin.multipay.pricing.PriceInfo
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils

// The binding names these views rightImage, loadingBar and itemList.
private val DialogMultiPaymentBinding.ivClose get() = rightImage
private val DialogMultiPaymentBinding.multiPaymentProgressBar get() = loadingBar
private val DialogMultiPaymentBinding.recyclerView get() = itemList

class MultiPaymentDialog : BottomSheetDialogFragment(), View.OnClickListener, MultiPaymentView {
    /**
     * Set in onCreateView, so showLoading and showList must not run before the view exists.
     */
    private lateinit var binding: DialogMultiPaymentBinding
    /**
     * The list handed to the adapter; onPaymentChannelsLoaded clears and refills it in place
     * before notifying.
     */
    private val items: MutableList<PriceInfo> = ArrayList<PriceInfo>()
    /**
     * Only setSkuItem sets this and it is not stored in the arguments, so after the fragment is
     * recreated it is null and onActivityCreated dismisses.
     */
    private var skuItem: SkuItem? = null
    private var adapter: Adapter? = null
    private var source: String? = null
    /**
     * Created in onActivityCreated and released in onDismiss.
     */
    private var presenter: MultiPaymentPresent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMultiPaymentBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The presenter is still null when onActivityCreated returned early for a missing SKU.
        if (presenter != null) {
            presenter!!.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getArguments() != null) {
            source = getArguments()?.getString("source")
            source = getArguments()?.getString("root")
        }
        binding.ivClose.setOnClickListener(this)
        adapter = Adapter(getContext(), items)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        binding.recyclerView.setAdapter(adapter)
        // The first shown child is not animated, and only the shown child is measured, so the
        // sheet takes that child's size.
        binding.viewSwitcher.setAnimateFirstView(false)
        binding.viewSwitcher.setMeasureAllChildren(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A SKU must be set before the dialog is shown; without it there is nothing to price, so
        // the dialog closes.
        if (skuItem == null) {
            dismissAllowingStateLoss()
            return
        }
        presenter = MultiPaymentPresent(getActivity(), this)
        // The source and the SKU are given to the presenter before loading starts, so the spinner
        // is visible until the channels arrive.
        presenter?.onRechargeResult(source)
        presenter?.selectSku(skuItem)
        presenter?.view?.showLoading()
        val response = ChannelDataManager.instance.response
        // The cached response is used only if it has at least one third-party channel; otherwise
        // channels are requested for the SKU's currency.
        if (response != null && response.thirdChannels != null && response.thirdChannels.size != 0) {
            presenter?.onItem(response)
        } else {
            ChannelDataManager.instance.loadChannels(skuItem?.currency)
        }
    }

    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.iv_close) {
            // On the switcher's second child, close returns to the list instead of dismissing.
            if (binding.viewSwitcher.getDisplayedChild() == 1) {
                showList()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun showLoading() {
        val current = binding.viewSwitcher.getDisplayedChild()
        // Redraws only if the switcher is off child 0 or the spinner is hidden, so repeated calls
        // do nothing.
        if (needsUpdate(current, 0, binding.multiPaymentProgressBar)) {
            binding.ivClose.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_close_gray))
            binding.multiPaymentProgressBar.setVisibility(View.VISIBLE)
            binding.recyclerView.setVisibility(View.INVISIBLE)
            binding.messageText.setText(R.string.multi_pay_navi_title)
            binding.viewSwitcher.setDisplayedChild(0)
            binding.ivClose.setVisibility(View.VISIBLE)
        }
    }

    fun showList() {
        val current = binding.viewSwitcher.getDisplayedChild()
        // Example: current 1 gives true and the list is shown; current 0 with the list visible
        // gives false.
        if (needsUpdate(current, 0, binding.recyclerView)) {
            binding.ivClose.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_close_gray))
            binding.messageText.setText(R.string.multi_pay_navi_title)
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.multiPaymentProgressBar.setVisibility(View.INVISIBLE)
            binding.viewSwitcher.setDisplayedChild(0)
            binding.ivClose.setVisibility(View.VISIBLE)
        }
    }

    fun setSkuItem(item: SkuItem?) {
        skuItem = item
    }

    override fun dismissDialog() {
        if (ViewUtils.isActivityAlive(getActivity())) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Any recharge result closes the sheet if the activity is alive, and exceptions from
     * dismissing are ignored.
     */
    override fun onRechargeResult(source: String?) {
        try {
            if (ViewUtils.isActivityAlive(getActivity())) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPaymentChannelsLoaded(priceInfos: List<PriceInfo>?) {
        // A null list throws here; an empty list shows an empty list.
        items.clear()
        items.addAll(priceInfos!!)
        adapter?.notifyDataSetChanged()
        showList()
    }

    // True when the switcher is not on the expected child or the view is not visible.
    fun needsUpdate(current: Int, expected: Int, view: View): Boolean {
        return current != expected || view.getVisibility() != View.VISIBLE
    }

    /**
     * Every row uses view type 0, so each new row gets its own ItemHolder.
     */
    inner class Adapter(context: Context?, items: MutableList<PriceInfo>?) :
        DelegatingAdapter<PriceInfo>(context, items) {
        protected override fun getViewType(position: Int, item: PriceInfo): Int {
            return 0
        }

        protected override fun createDelegate(viewType: Int): ItemViewBinder<PriceInfo> {
            return ItemHolder()
        }
    }

    /**
     * onChildAction must run before onItemAction, because it creates the binding that onItemAction
     * writes to.
     */
    inner class ItemHolder : ItemViewBinder<PriceInfo>, View.OnClickListener {
        private var item: PriceInfo? = null
        private lateinit var binding: LayoutMultiPaymentItemBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.layout_multi_payment_item, parent, false)
        }

        override fun onChildAction(view: View?, position: Int) {
            binding = LayoutMultiPaymentItemBinding.bind(view!!)
            view.setOnClickListener(this)
        }

        override fun onItemAction(position: Int, item: PriceInfo, viewType: Int) {
            // The background drawable id comes from unitCount, the icon resource from unitDays and
            // the title from currency.
            binding.getRoot()
                .setBackground(ResourceUtils.getDrawable(item.unitCount))
            binding.titleView.setText(item.currency)
            binding.iconView.setImageResource(item.unitDays)
            // Kept so that a click on the row can read the bound item's displayName.
            this.item = item
        }

        override fun onClick(v: View) {
            when (item?.displayName) {
                "PAYTM_UPI" -> {}
                "PAYTM" -> {}
                "CODA" -> {}
                else -> {}
            }
        }
    }

    companion object Launcher {
        fun show(
            fragmentManager: FragmentManager?,
            skuItem: SkuItem?,
            source: String?,
            root: String?,
            bundle: Bundle?,
        ) {
            // Without a manager there is nowhere to attach the dialog, so nothing is shown.
            if (fragmentManager == null) {
                return
            }
            var alreadyBound = false
            // Any MultiPaymentDialog already added to this manager stops a second one from
            // opening.
            for (f in fragmentManager.getFragments()) {
                if (f is MultiPaymentDialog) {
                    alreadyBound = true
                    break
                }
            }
            if (!alreadyBound) {
                val dialog = MultiPaymentDialog()
                val args = Bundle()
                args.putString("source", source)
                args.putString("root", root)
                args.putBundle("purchase_info", bundle)
                dialog.setArguments(args)
                // The SKU is not put in the arguments, so it survives only while this instance
                // lives.
                dialog.setSkuItem(skuItem)
                dialog.show(fragmentManager, "tag_multi_payment_dialog")
            }
        }
    }
}
