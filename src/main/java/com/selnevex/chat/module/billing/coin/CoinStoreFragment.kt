/*
 * Shows a coin store dialog with coin and VIP SKUs in a three-column grid, starts a purchase when
 * one is tapped, and reports the outcome to a ReadyCallback listener. The newInstance overloads
 * put the source, story id, step and target jid in the arguments, and onViewCreated reads them
 * back to set up a CoinRechargeViewModel. The view model's skuItems rebuild a SkuAdapter, whose
 * click callback calls viewModel.purchase, and its purchaseResult is passed to onPurchaseResult.
 * Success can also arrive as a recharge broadcast. onAttach registers the event bus and that
 * receiver, and onDestroy unregisters both.
 */
package com.selnevex.chat.module.billing.coin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.common.callback.ParamCallback
import app.pricing.RootNotifier
import countdown.listener.ReadyCallback
import app.common.list.BaseDialogFragment
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.billing.state.PurchaseViewModel
import app.databinding2.AbstractCoinPriceItemBinding as CoinStoreItemLayoutBinding
import app.databinding2.CoinsDialogBinding as CoinStoreLayoutBinding
import app.databinding2.ItemCoinBinding as CoinStoreVipLayoutBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.AccountStatus as AccountManager
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.getEventBus
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.vip.VipSubscribedDialog
import com.selnevex.chat.module.billing.vip.RewardCoinsDialogFragment
import com.selnevex.chat.module.state.StateActivity
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils2
import com.selnevex.chat.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses a dialog-fragment base class. Dismissal paths call dismissAllowingStateLoss, so closing
 * still works after the host's state has been saved.
 */
class CoinStoreFragment : BaseDialogFragment() {

    /**
     * Raw "source" argument. resolveSource may replace it with the host activity's source, and
     * both values are passed to the view model.
     */
    private var source: String? = null
    private var viewModel: CoinRechargeViewModel? = null
    private lateinit var coinStoreLayoutBinding: CoinStoreLayoutBinding
    private var adapter: SkuAdapter? = null

    @JvmField
    var listener: ReadyCallback? = null
    /**
     * Set only when a VIP SKU is tapped. onPurchaseResult checks it to choose between the VIP
     * follow-up dialogs and the plain success path.
     */
    var selectedSku: SkuItem? = null

    /**
     * Handles the recharge broadcast that MultiPaymentManager delivers. On success it notifies the
     * listener and dismisses at once, with no delay. On failure it only logs analytics, leaving
     * the dialog open.
     */
    private val rechargeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (MultiPaymentManager.shared.isRechargeSuccess(intent)) {
                // Only the last argument differs from the trackCoinFrom call in onPurchaseResult,
                // so the two success paths show up separately in analytics.
                AnalyticsTracker.trackCoinFrom(source, true, true, true)
                ToastUtils2.makeToast(activity, R.string.purchase_success, 0).show()
                if (listener != null) {
                    listener!!.onComplete(true)
                }
                dismissAllowingStateLoss()
            } else {
                AnalyticsTracker.trackCoinFrom(source, false, true, true)
            }
        }
    }

    /**
     * Follows a successful VIP purchase. It shows VipSubscribedDialog, and when that closes it
     * shows a reward dialog for selectedSku's firstRewardCoins. The listener is notified and this
     * fragment dismissed only when the reward dialog itself is dismissed.
     */
    private fun showVipDialog() {
        val dialog = VipSubscribedDialog()
        dialog.show(childFragmentManager, "VipSubscribedDialog")
        dialog.setDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // The reward dialog, and therefore the completion callback below, is reached only
                // when firstRewardCoins is above zero.
                if (selectedSku!!.firstRewardCoins > 0) {
                    val rewardCoinsDialog = RewardCoinsDialogFragment.newInstance(
                        ResourceUtils.getFormattedString(
                            R.string.friend_request_cost,
                            selectedSku!!.firstRewardCoins
                        ), false
                    )
                    rewardCoinsDialog.setDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface?) {
                            if (listener != null) {
                                listener!!.onComplete(true)
                            }
                            RootNotifier.getSharedInstance().setState(257)
                            dismissAllowingStateLoss()
                        }
                    })
                    rewardCoinsDialog.show(childFragmentManager, "")
                }
            }
        })
    }

    /**
     * setStyle must run before the dialog is created to take effect. The event bus and receiver
     * registrations made here are undone in onDestroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setStyle(0, R.style.custom_dialog_style)
        getEventBus().register(this)
        MultiPaymentManager.shared.registerRechargeReceiver(rechargeReceiver)
    }

    /**
     * Runs on the main thread for every AccountBundle event and refreshes the displayed gem
     * balance from AccountManager. It writes to the view binding, which exists only after
     * onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(event: AccountBundle?) {
        coinStoreLayoutBinding.coinsNum.text = AccountManager.getInstance().gems.toString()
    }

    /**
     * applyTransparentWindow is called before the layout is inflated, and the inflated root
     * becomes the dialog content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        applyTransparentWindow()
        coinStoreLayoutBinding = CoinStoreLayoutBinding.inflate(inflater, container, false)
        return coinStoreLayoutBinding.root
    }

    /**
     * Clears the listener so no completion callback fires after destruction. It then releases the
     * view model, unregisters the receiver and dispatches a root notification tagged with this
     * class name.
     */
    override fun onDestroy() {
        super.onDestroy()
        getEventBus().unregister(this)
        listener = null

        viewModel?.disconnect()
        MultiPaymentManager.shared.unregisterReceiver(rechargeReceiver)
        RootNotifier.getSharedInstance().dispatchRoot("CoinStoreFragment")
    }

    /**
     * Sizes the window once it exists: centred, sliding animation, width equal to the screen width
     * minus 32dp, height 70% of the screen height. For example, a 1080×2400 px screen at 3x
     * density gives 1080 − 96 = 984 px by 1680 px.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Returns before touching the window if the dialog or its window is not available yet.
        if (dialog == null || dialog.window == null) return
        if (dialog != null) {
            dialog.getWindow()?.setGravity(Gravity.CENTER)
        }
        if (dialog != null) {
            dialog.getWindow()?.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
        }
        if (dialog != null) {
            dialog.getWindow()?.setLayout(
                ViewUtils.getScreenWidth(App.getContext()) - ResourceUtils.dpToPx(32f),
                (ViewUtils.getScreenHeight() * 0.7).toInt()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a live activity there is nothing to show, so the dialog closes
        // right away.
        if (arguments == null || !ViewUtils.isActivityAlive(activity)) {
            // Nothing to show without arguments or a live activity
            dismissAllowingStateLoss()
            return
        }
        source = arguments?.getString("source")
        // This local shadows the field. It holds the resolved source, while this.source keeps the
        // raw argument, and init receives both.
        val source = this.resolveSource()
        // These are null when the two-argument newInstance was used, because that overload never
        // puts story_id or step in the arguments.
        val storyId = if (arguments == null) "" else arguments?.getString("story_id")
        val step = if (arguments == null) "" else arguments?.getString("step")
        val targetJid = if (arguments == null) "" else arguments?.getString("target_jid")
        // Back press and outside taps do not dismiss the dialog. Closing goes through the close
        // button, a purchase outcome or the receiver.
        isCancelable = false
        coinStoreLayoutBinding.coinsNum.text = AccountManager.getInstance().gems.toString()
        coinStoreLayoutBinding.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                close()
            }
        })
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(CoinRechargeViewModel::class.java)
        // Passes childFragmentManager so the view model can show its own dialogs as children of
        // this fragment.
        viewModel?.init(activity, this.source, source, childFragmentManager, false, storyId, step, targetJid)

        // Each emission replaces the layout manager and creates a new adapter from a copy of the
        // list, so the grid always shows the latest SKUs.
        viewModel?.skuItems?.observe(viewLifecycleOwner, object : Observer<List<SkuItem>?> {
            override fun onChanged(skuItems: List<SkuItem>?) {
                val layoutManager = GridLayoutManager(context, 3)
                coinStoreLayoutBinding.recycleView.layoutManager = layoutManager
                // Adds the 4dp spacing decoration only once. Without this check, every emission
                // would stack another decoration and widen the gaps.
                if (coinStoreLayoutBinding.recycleView.itemDecorationCount == 0) {
                    coinStoreLayoutBinding.recycleView.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            ResourceUtils.dpToPx(4f),
                            ResourceUtils.dpToPx(4f)
                        )
                    )
                }
                adapter = SkuAdapter(context, skuItems?.toMutableList())
                coinStoreLayoutBinding.recycleView.adapter = adapter
                adapter?.notifyDataSetChanged()

                adapter?.setListener(object : ParamCallback<SkuItem> {
                    override fun onValue(skuItem: SkuItem?) {
                        // A null item is ignored and no purchase starts.
                        skuItem ?: return
                        // Tapping a non-VIP item clears any earlier VIP selection, so a coin
                        // purchase never follows the VIP dialog path.
                        if (skuItem.isVip) {
                            selectedSku = skuItem
                        } else {
                            selectedSku = null
                        }
                        viewModel?.purchase(activity, skuItem)
                    }
                })
            }
        })
        viewModel?.purchaseResult?.observe(viewLifecycleOwner, object : Observer<PurchaseViewModel.PurchaseResult?> {
            override fun onChanged(purchaseResult: PurchaseViewModel.PurchaseResult?) {
                onPurchaseResult(purchaseResult)
            }
        })
    }

    /**
     * Sets root state 258 only if super.show succeeds. An IllegalStateException from showing is
     * caught, so the caller gets no exception and no state change happens.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            RootNotifier.getSharedInstance().setState(258)
        } catch (e: IllegalStateException) {
            if (this.isAdded) {
                return
            }
        }
    }

    /**
     * Prefers the source of a live StateActivity host. If the activity is gone or is another type,
     * it falls back to the source argument.
     */
    fun resolveSource(): String? {
        if (!ViewUtils.isActivityAlive(activity)) {
            return source
        }
        val source: String?
        if (activity is StateActivity) {
            source = (activity as StateActivity?)?.getSource()
        } else {
            source = this.source
        }
        return source
    }

    /**
     * Called by the close button. It invokes the no-argument onComplete, unlike the purchase
     * paths, which pass true or false.
     */
    fun close() {
        if (listener != null) {
            listener!!.onComplete()
        }
        dismissAllowingStateLoss()
    }

    /**
     * A result of 1 means success and 2 means failure. Any other value, or a null event, changes
     * nothing.
     */
    private fun onPurchaseResult(event: PurchaseViewModel.PurchaseResult?) {
        if (event == null) return
        val result = event.result
        if (result == 1) {
            AnalyticsTracker.trackCoinFrom(source, true, true, false)
            ToastUtils2.makeToast(activity, R.string.purchase_success, 0).show()
            // Rebinds the grid after a successful purchase so item views reflect fresh SKU data.
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
            }
            // A VIP purchase defers completion and dismissal to the follow-up dialogs. Any other
            // purchase completes now and closes after 2.5 seconds.
            if (selectedSku != null) {
                showVipDialog()
            } else {
                if (listener != null) {
                    listener!!.onComplete(true)
                }
                RootNotifier.getSharedInstance().setState(257)
                dismissAfterDelay(2500L)
            }
        } else if (result == 2) {
            // On failure the dialog stays open so the user can pick again, and the listener still
            // gets false.
            AnalyticsTracker.trackCoinFrom(source, false, true, false)
            ToastUtils2.makeToast(activity, R.string.purchase_failed, 0).show()
            if (listener != null) {
                listener!!.onComplete(false)
            }
        }
    }

    /**
     * Binder for spacer cells, used when an item has an empty productId. It only inflates a spacer
     * layout and binds no data.
     */
    class SpaceItemBinder : ItemViewBinder<SkuItem> {
        override fun onChildAction(rootView: View?, viewType: Int) {
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.mine_space_layout, parent, false)
        }

        override fun onItemAction(position: Int, model: SkuItem, viewType: Int) {
        }
    }

    /**
     * Fills a coin cell with its discount label, coin count, optional reward count, price and
     * product-specific icon. onItemAction reads the binding that onChildAction sets, so
     * onChildAction must run first for each view.
     */
    inner class CoinItemBinder : ItemViewBinder<SkuItem> {
        private lateinit var coinStoreItemLayoutBinding: CoinStoreItemLayoutBinding

        override fun onChildAction(rootView: View?, viewType: Int) {
            coinStoreItemLayoutBinding = CoinStoreItemLayoutBinding.bind(rootView!!)
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.coin_store_item_layout, parent, false)
        }

        override fun onItemAction(position: Int, model: SkuItem, viewType: Int) {
            // When formatDiscount returns an empty or null string, the discount label is made
            // INVISIBLE rather than GONE, which keeps its space so cells stay aligned.
            val discountStr: String? = ActionHelper.formatDiscount(model.discount)
            if (TextUtils.isEmpty(discountStr)) {
                coinStoreItemLayoutBinding.itemDiscount.visibility = View.INVISIBLE
            } else {
                coinStoreItemLayoutBinding.itemDiscount.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.itemDiscount.text = discountStr
            }
            coinStoreItemLayoutBinding.coinsNum.text = model.counts.toString()
            // A reward of zero or less hides the label entirely. For example, rewardCounts 50
            // shows "50" and 0 shows nothing.
            if (model.rewardCounts > 0) {
                coinStoreItemLayoutBinding.coinReward.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.coinReward.text = model.rewardCounts.toString()
            } else {
                coinStoreItemLayoutBinding.coinReward.visibility = View.GONE
            }
            coinStoreItemLayoutBinding.coinPrice.text = model.price
            coinStoreItemLayoutBinding.itemCoin.setImageResource(
                ActionHelper.getCoinIconRes(
                    model.productId
                )
            )
        }
    }

    /**
     * Fills a VIP cell with the price and total reward coins. Like CoinItemBinder, it depends on
     * onChildAction binding the view before onItemAction.
     */
    inner class VipItemBinder : ItemViewBinder<SkuItem> {
        private lateinit var coinStoreVipLayoutBinding: CoinStoreVipLayoutBinding

        override fun onChildAction(rootView: View?, viewType: Int) {
            coinStoreVipLayoutBinding = CoinStoreVipLayoutBinding.bind(rootView!!)
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.coin_store_vip_layout, parent, false)
        }

        override fun onItemAction(position: Int, model: SkuItem, viewType: Int) {
            coinStoreVipLayoutBinding.coinPrice.text = model.price
            // The total is the first-time reward plus the daily reward times the number of days.
            // For example, 100 first coins plus 7 days × 20 coins gives 240.
            coinStoreVipLayoutBinding.topText.text = resources.getString(
                R.string.vip_item_coins,
                (model.getFirstRewardCoins() + model.rewardDays * model.dayRewardCoins)
            )
        }
    }

    /**
     * Inner class so its binders can use the fragment's resources. Each item's view type selects
     * the binder that inflates and fills its cell.
     */
    inner class SkuAdapter(context: Context?, items: MutableList<out SkuItem>?) :
        DelegatingAdapter<SkuItem>(context, items) {
        private var listener: ParamCallback<SkuItem>? = null

        fun setListener(listener: ParamCallback<SkuItem>?) {
            this.listener = listener
        }

        /**
         * VIP items take priority and map to 1. Non-VIP items with an empty productId map to 3,
         * the spacer, and all others map to 0.
         */
        protected override fun getViewType(position: Int, model: SkuItem): Int {
            if (model.isVip) {
                return 1
            }
            if (TextUtils.isEmpty(model.productId)) {
                return 3
            }
            return 0
        }

        protected override fun createDelegate(viewType: Int): ItemViewBinder<SkuItem>? {
            when (viewType) {
                // Type 2 shares the coin binder. This getViewType returns only 0, 1 or 3.
                0, 2 -> return CoinItemBinder()
                1 -> return VipItemBinder()
                3 -> return SpaceItemBinder()
                else -> return null
            }
        }

        /**
         * After the base bind, it tags the cell with its item and sets a click listener that looks
         * up the item at the bound position and passes it to the callback set by setListener.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            super.onBindViewHolder(holder, position, payloads)
            holder.itemView.tag = getItems()!![position]
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        listener?.onValue(getItems()!![position])
                    }
                }
            })
        }
    }

    /**
     * Both factories store values under the same keys that onViewCreated reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            source: String?,
            storyId: String?,
            step: String?,
            targetJid: String?
        ): CoinStoreFragment {
            val fragment = CoinStoreFragment()
            val args = Bundle()
            args.putString("source", source)
            args.putString("story_id", storyId)
            args.putString("step", step)
            args.putString("target_jid", targetJid)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(source: String?, targetJid: String?): CoinStoreFragment {
            val fragment = CoinStoreFragment()
            val args = Bundle()
            args.putString("source", source)
            args.putString("target_jid", targetJid)
            fragment.arguments = args
            return fragment
        }
    }
}
