/*
 * Presents a non-cancelable purchase dialog that loads SKU items through CoinRechargeViewModel,
 * lists them with SkuAdapter, and starts a purchase when a row is tapped. Results arrive two ways:
 * the view model's purchaseResult LiveData, handled by handlePurchaseResult, and a broadcast
 * caught by rechargeReceiver, which is registered in onCreateView and unregistered in onDismiss. A
 * VIP purchase is remembered in pendingSkuItem, so a success can go through VipSubscribedDialog
 * and RewardCoinsDialogFragment before the host's ReadyCallback hears the outcome. Callers build
 * instances with Factory.newInstance, whose argument keys onCreateView reads back.
 */
package com.selnevex.chat.module.billing.coin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LiveRechargeDialogBinding
import app.analytics.AnalyticsTracker
import app.billing.state.PurchaseViewModel
import app.common.callback.ParamCallback
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.pricing.RootNotifier
import app.pricing.UnitPriceCache
import countdown.listener.ReadyCallback
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuItem
import com.selnevex.chat.module.billing.vip.RewardCoinsDialogFragment
import com.selnevex.chat.module.billing.vip.VipSubscribedDialog
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils2
import com.selnevex.chat.util.ViewUtils

/**
 * Recharge dialog listing SKU items (including VIP) for purchase.
 * The purchase outcome is reported through [ReadyCallback].
 */
class LiveRechargeDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Created in onCreateView and disconnected in onDismiss; nullable, so calls made before
     * creation are skipped.
     */
    private var viewModel: CoinRechargeViewModel? = null
    /**
     * Rebuilt each time skuItems emits a non-empty list, so a click listener set on an older
     * adapter is dropped with it.
     */
    private var adapter: SkuAdapter? = null
    private lateinit var binding: LiveRechargeDialogBinding
    private var jid: String? = null
    var source: String? = null
        private set
    private var step: String? = null
    private var storyId: String? = null
    private var root: String? = null
    /**
     * Cleared in onDismiss, so a result arriving after dismissal reaches no caller.
     */
    private var resultCallback: ReadyCallback? = null
    /** The SKU just purchased, used for the first-reward check after purchase completion */
    var pendingSkuItem: SkuItem? = null
        /**
         * Only this class writes it: a row click sets it, and showVipSubscribedDialog clears it.
         */
        private set

    /**
     * Must be set before a result arrives to be notified.
     */
    fun setResultCallback(callback: ReadyCallback?) {
        resultCallback = callback
    }

    override fun onClick(v: View) {
        // Closing reports onClose instead of onComplete.
        if (v.id == R.id.iv_close) {
            resultCallback?.onClose()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no arguments, jid becomes an empty string, which the title check below treats the
        // same as a missing jid.
        jid = if (arguments == null) "" else arguments?.getString("EXTRA_JID")
        // Source is read through ActionHelper rather than directly by key.
        source = ActionHelper.getSource(arguments)
        storyId = arguments?.getString("story_id")
        step = arguments?.getString("step")
        if (arguments != null) {
            root = arguments?.getString("root")
        }
        binding = LiveRechargeDialogBinding.inflate(inflater, container, false)
        binding.closeView.setOnClickListener(this)
        // Paired with unregisterReceiver in onDismiss; each onCreateView registers the same
        // receiver object.
        MultiPaymentManager.shared.registerRechargeReceiver(rechargeReceiver)

        // Back presses and outside taps cannot close the dialog; it ends through the close view, a
        // purchase result or a success broadcast.
        isCancelable = false

        // The title shows the video chat price from UnitPriceCache only when a jid was passed;
        // otherwise the layout's own title stays.
        if (!TextUtils.isEmpty(jid)) {
            binding.titleView.text = getString(R.string.video_call_cost, UnitPriceCache.getInstance().getPrice(jid).videoChatPrice)
        }

        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE) // must be before setContentView
            window.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
        }

        // Scoped to this fragment, so the view model lives as long as the fragment does;
        // NewInstanceFactory needs a no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(CoinRechargeViewModel::class.java)
        // After this, the view model fills skuItems and later purchaseResult, which the observers
        // below react to.
        viewModel?.init(
            activity,
            source,
            root,
            childFragmentManager,
            false,
            storyId,
            step,
            jid
        )

        // Observe SKU items
        viewModel?.skuItems?.observe(viewLifecycleOwner) { skuItems ->
            if (skuItems != null && skuItems.isNotEmpty()) {
                // A null or empty list hides the list view; a non-empty one rebuilds the layout
                // manager and the adapter on every emission.
                binding.rechargeList.visibility = View.VISIBLE
                binding.rechargeList.layoutManager = LinearLayoutManager(binding.rechargeList.context, RecyclerView.VERTICAL, false)
                adapter = SkuAdapter(context, skuItems.toMutableList())
                binding.rechargeList.adapter = adapter
                adapter?.setItemClickListener(object : ParamCallback<SkuItem> {
                    override fun onValue(item: SkuItem?) {
                        // takeIf keeps the item only when it is VIP. For example, tapping a coin
                        // pack leaves pendingSkuItem null.
                        pendingSkuItem = item?.takeIf { it.isVip }
                        viewModel?.purchase(activity, item)
                    }
                })
            } else {
                binding.rechargeList.visibility = View.GONE
            }
            adapter?.notifyDataSetChanged()
        }

        // Observe purchase result
        viewModel?.purchaseResult?.observe(viewLifecycleOwner) { result -> handlePurchaseResult(result) }

        return binding.root
    }

    /**
     * Handle purchase result (1 = success, 2 = failure):
     * - Success with a pending SKU: show VipSubscribedDialog first
     * - Success otherwise: success callback, notify state, dismiss
     * - Failure: toast + callback(false)
     */
    private fun handlePurchaseResult(result: PurchaseViewModel.PurchaseResult?) {
        // A null result, or a code other than 1 or 2, changes nothing.
        if (result == null) return
        if (result.result == 1) {
            // The last trackCoinFrom flag is false here and true in rechargeReceiver, which
            // separates the two result paths.
            AnalyticsTracker.trackCoinFrom(source, true, false, false)
            ToastUtils2.makeToast(activity, R.string.purchase_success, 0).show()

            // A pending VIP item hands the callback and dismissal over to the dialogs in
            // showVipSubscribedDialog.
            if (pendingSkuItem != null) {
                showVipSubscribedDialog()
            } else {
                resultCallback?.onComplete(true)
                // Sets the same state value as the reward-dialog path; show sets 258 instead.
                RootNotifier.getSharedInstance().setState(257)
                dismissAllowingStateLoss()
            }
        } else if (result.result == 2) {
            AnalyticsTracker.trackCoinFrom(source, false, false, false)
            ToastUtils2.makeToast(activity, R.string.purchase_failed, 0).show()
            // The dialog is not dismissed on failure, so the list stays available.
            resultCallback?.onComplete(false)
        }
    }

    /** Show VipSubscribedDialog; on dismiss, show RewardCoinsDialogFragment if there are first reward coins */
    private fun showVipSubscribedDialog() {
        val vipDialog = VipSubscribedDialog()
        vipDialog.setDismissListener {
            // The listener can run after the activity is gone or this fragment is detached; in
            // that case nothing further happens.
            if (!ViewUtils.isActivityAlive(activity) || fragmentManager == null) return@setDismissListener
            val firstRewardCoins = pendingSkuItem?.firstRewardCoins ?: 0
            if (firstRewardCoins > 0) {
                val rewardDialog = RewardCoinsDialogFragment.newInstance(
                    ResourceUtils.getFormattedString(R.string.friend_request_cost, firstRewardCoins),
                    false
                )
                // The callback, the state change and this dialog's dismissal run only once the
                // reward dialog closes.
                rewardDialog.setDismissListener {
                    resultCallback?.onComplete(true)
                    RootNotifier.getSharedInstance().setState(257)
                    dismissAllowingStateLoss()
                }
                rewardDialog.show(fragmentManager!!, "")
            }
        }
        // fragmentManager is the manager this fragment was added to, so the VIP dialog is shown
        // beside this one rather than as a child.
        vipDialog.show(fragmentManager!!, "VipSubscribedDialog")
        pendingSkuItem = null
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width less 58dp. For example, a 1080px screen at 3x density gives
        // 1080 - 174 = 906px; height wraps content.
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
            window.setLayout(
                ViewUtils.getScreenWidth(App.getInstance()) - ResourceUtils.dpToPx(58f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Exceptions from super.show, such as a state-loss IllegalStateException, are caught, and
     * state 258 is set only if super.show returned.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            RootNotifier.getSharedInstance().setState(258)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on every dismissal path (close, purchase success or broadcast), releasing the view
     * model connection, the receiver and the callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel?.disconnect()
        MultiPaymentManager.shared.unregisterReceiver(rechargeReceiver)
        resultCallback = null
    }

    /** Receives recharge result broadcasts */
    private val rechargeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A success broadcast counts only while the fragment is attached. It bypasses the
        // pendingSkuItem VIP dialogs and the RootNotifier state change.
        override fun onReceive(context: Context, intent: Intent) {
            if (MultiPaymentManager.shared.isRechargeSuccess(intent) && fragmentManager != null) {
                AnalyticsTracker.trackCoinFrom(source, true, false, true)
                resultCallback?.onComplete(true)
                dismissAllowingStateLoss()
            } else {
                AnalyticsTracker.trackCoinFrom(source, false, false, true)
            }
        }
    }

    /**
     * Rows use one of two layouts, chosen by isVip through getViewType and createDelegate.
     */
    class SkuAdapter(context: Context?, items: MutableList<out SkuItem>?) : DelegatingAdapter<SkuItem>(context, items) {
        private var itemClickListener: ParamCallback<SkuItem>? = null

        fun setItemClickListener(listener: ParamCallback<SkuItem>?) {
            itemClickListener = listener
        }

        // View type 1 is a VIP item, 0 a coin item
        override fun getViewType(position: Int, item: SkuItem): Int {
            return if (item.isVip) 1 else 0
        }

        override fun createDelegate(viewType: Int): ItemViewBinder<SkuItem> {
            return if (viewType == 1) {
                VipSkuViewHolder()
            } else {
                SkuViewHolder()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The row view's tag holds the bound item.
            holder.itemView.tag = getItems()!![position]
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position captured at bind time picks the item handed to the listener.
                    itemClickListener?.onValue(getItems()!![position])
                }
            })
        }
    }

    /**
     * The keys written here match those read in onCreateView; source is stored under "source" but
     * read back through ActionHelper.getSource.
     */
    companion object Factory {
        fun newInstance(
            jid: String?,
            source: String?,
            root: String?,
            storyId: String?,
            step: String?,
        ): LiveRechargeDialogFragment {
            val fragment = LiveRechargeDialogFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("EXTRA_JID", jid)
            bundle.putString("root", root)
            bundle.putString("step", step)
            bundle.putString("story_id", storyId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
