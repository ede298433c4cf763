/*
 * Shows the VIP subscription screen: a perk banner pager with dot indicators on top and a
 * three-column grid of subscription plans below. onCreate registers the recharge receiver and
 * calls initViews, which builds the view model, the BillingPresenter, the pager and the plan grid.
 * Plan lists arrive through itemsLiveData into updateSkuList, and cell taps come back through
 * onValue; both keep selectedItem and the after-trial price line in step. The buy button starts
 * the purchase, a success broadcast closes the screen, and onDestroy releases the presenter and
 * unregisters the receiver.
 */
package com.selnevex.chat.module.billing.vip

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.common.callback.ParamCallback
import app.pricing.RootNotifier
import app.ui.dialog.OptionDialog
import app.databinding2.NewVipSubBinding as ActivityNewVipSubBinding
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.activity.NabuHomeActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.app.account.AccountStatus
import com.selnevex.chat.module.billing.payment.BillingPresenter
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.module.billing.payment.SkuPlacement
import com.selnevex.chat.module.billing.vip.model.VipSkuViewModel as WrapSkuItem
import com.selnevex.chat.module.billing.vip.view.VipSubItemViewBinder
import com.selnevex.chat.module.billing.vip.view.VipTopPagerAdapter
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils2
import com.selnevex.chat.util.ViewUtils
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Serves as the ParamCallback that plan cells report taps to (the binder receives this activity)
 * and as the page listener of the banner pager.
 */
class NabuVipSubActivity : NabuBaseActivity(), ParamCallback<WrapSkuItem>,
    ViewPager.OnPageChangeListener {

    private lateinit var binding: ActivityNewVipSubBinding
    private lateinit var viewModel: VipViewModel
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var pagerAdapter: VipTopPagerAdapter

    /**
     * The plan the buy button acts on; kept across list refreshes by productId in updateSkuList
     * and replaced on a tap in onValue.
     */
    private var selectedItem: WrapSkuItem? = null

    /**
     * Dot views built in initViews, one per perk in pager order; onPageSelected recolors them.
     */
    private val indicators = mutableListOf<TextView>()


    /**
     * On success it logs analytics, sends vip_subscribed=true to the home screen, shows a toast
     * and closes with the bottom slide-out; on failure it only logs the analytics event and the
     * screen stays open.
     */
    private val rechargeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val ios = MultiPaymentManager.shared.isRechargeSuccess(intent)
            if (ios) {
                AnalyticsTracker.trackVipFrom(
                    viewModel.sourceName,
                    true,
                    true
                )
                val bundle = Bundle()
                bundle.putBoolean("vip_subscribed", true)
                NabuHomeActivity.sendVipResult(this@NabuVipSubActivity, bundle)
                ToastUtils2.makeToast(
                    App.getContext(),
                    R.string.purchase_success,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
            } else {
                AnalyticsTracker.trackVipFrom(
                    viewModel.sourceName,
                    false,
                    true
                )
            }
        }
    }

    private fun showNotify() {
        binding.textPrice.visibility = View.VISIBLE
    }

    /**
     * Shows the after-trial price only when a plan is selected, has a sku and the view model
     * reports that sku as free-trial eligible; in every other case the line is hidden.
     */
    private fun updatePriceText() {
        val selector = selectedItem
        val sku = selector?.sku
        if (selector == null || sku == null || !viewModel.isFreeTrialEligible(sku)) {
            binding.textPrice.visibility = View.GONE
            return
        }
        // The text is set below before this post runs, so the line becomes visible already filled.
        binding.scrollContent.postDelayed({ showNotify() }, 200)
        val price = selector.sku?.priceMicros
        // Days take priority over months as the divisor whenever days is above zero.
        var month = selector.sku?.months ?: 0
        if ((selector.sku?.days ?: 0) > 0) {
            month = selector.sku?.days ?: 0
        }
        // Price per period unit: micros to currency, divided by days (or months when no days are set)
        val units: Float = (price?.toFloat() ?: 0f) / 1e6f
        val format = ResourceUtils.getFormattedString(
            R.string.after_trial_price,
            BillingUtils.formatPrice(selector.sku, units.toDouble() / month)
        )
        binding.textPrice.text = format
    }

    /**
     * Used only for accounts that already pay; the purchase starts only on confirm, and cancel
     * just dismisses.
     */
    private fun showOptionDialog() {
        val dialog = OptionDialog(this)
        dialog.setListener(object : OptionDialog.OptionListener {
            override fun onConfirm(v: View) {
                dialog.dismiss()
                viewModel.startPurchase(selectedItem?.sku)
            }

            override fun onCancel(v: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Does nothing until a plan is selected. Paid accounts must confirm in the option dialog,
     * while others go straight to startPurchase.
     */
    private fun handlePurchaseClick() {
        if (selectedItem == null) {
            return
        }
        val accountManager: AccountStatus = AccountStatus.getInstance()
        val paid = accountManager.isPaid()
        if (paid) {
            showOptionDialog()
        } else {
            viewModel.startPurchase(selectedItem?.sku)
        }
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with RESULT_OK closes the screen, using the same transition as the
        // back button; other results go no further than super.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewVipSubBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Registered before any purchase can start so the success broadcast is not missed; paired
        // with unregisterReceiverSafely in onDestroy.
        MultiPaymentManager.shared.registerRechargeReceiver(rechargeReceiver)
        RootNotifier.getSharedInstance().setState(258)
        initViews()
    }

    /**
     * The view model is retained outside this activity, so the presenter is released and the
     * activity reference cleared here to keep it from holding a destroyed screen.
     */
    override fun onDestroy() {
        if (viewModel.iabManager != null) {
            viewModel.iabManager?.release()
            viewModel.iabManager = null
        }
        viewModel.activity = null
        ViewUtils.clearInputMethodFields(this)
        MultiPaymentManager.shared.unregisterReceiverSafely(rechargeReceiver)
        // Closes the RootNotifier state set in onCreate, passing this screen's name.
        RootNotifier.getSharedInstance().dispatchRoot("NewVipSubActivity")
        super.onDestroy()
    }

    /**
     * The view model must be created first, because the presenter, the cell binder and the pager
     * all take it.
     */
    fun initViews() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(VipViewModel::class.java)
        // Every new list goes through updateSkuList, which restores the selection and refreshes
        // the grid.
        viewModel.itemsLiveData.observe(this, object : Observer<List<WrapSkuItem>?> {
            override fun onChanged(value: List<WrapSkuItem>?) {
                updateSkuList(value)
            }
        })

        viewModel.sourceName = intent.extras?.getString("source")
        viewModel.activity = this
        // Perk tags are loaded only once per view model, so a retained view model keeps its
        // earlier tags.
        if (viewModel.perkTags.isEmpty()) {
            viewModel.loadPerks()
        }
        // Page to open first, chosen by the entry source
        var index = if (TextUtils.equals(
                viewModel.sourceName,
                "free_message_top_dialog"
            ) || TextUtils.equals(
                viewModel.sourceName, "official"
            )
        ) {
            // indexOf gives -1 when the tag is missing; the range check before setCurrentItem
            // turns that into 0.
            viewModel.perkTags.indexOf("message_chat")
        } else if (TextUtils.equals(
                viewModel.sourceName,
                "home_page_camera"
            )
        ) {
            viewModel.perkTags.indexOf("on_cam")
        } else {
            // Any other source is looked up as a perk tag itself; a missing tag or an index
            // outside the list falls back to the first page.
            var sourceIndex: Int = viewModel.perkTags.indexOf(viewModel.sourceName)
            if (sourceIndex >= viewModel.perkTags.size || sourceIndex <= 0) {
                sourceIndex = 0
            }
            sourceIndex
        }

        // Indicators are rebuilt below, so earlier entries are dropped first.
        indicators.clear()
        // The presenter receives the source as channel type and in its extras, together with the
        // step extra from launchWithStory; it is stored on the view model so onDestroy can release
        // it.
        val iabManager = BillingPresenter(this, viewModel)
        iabManager.fragmentManager = supportFragmentManager
        iabManager.prePaymentManager!!.fragment = supportFragmentManager
        iabManager.channelType = (viewModel.sourceName)
        iabManager.extras.putString("source", viewModel.sourceName)
        iabManager.extras.putString("step", intent?.getStringExtra("step"))
        iabManager.placement = SkuPlacement.SUBSCRIBE.value
        viewModel.iabManager = (iabManager)
        // Loading starts only after placement, extras and fragment managers are set.
        iabManager.checkAndLoad()

        ViewUtils.addStatusBarPadding(binding.spaceTop)
        binding.buttonLeft.setOnClickListener {
            finishWithTransition()
        }
        binding.buttonRight.setOnClickListener {
            handlePurchaseClick()
        }
        adapter = MultiTypeAdapter()
        adapter.register(
            WrapSkuItem::class.java,
            VipSubItemViewBinder(this, viewModel)
        )
        binding.recyclerPlans.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerPlans.adapter = adapter
        // The loading animation stays until updateSkuList receives a non-empty list.
        binding.animationLoading.setVisibilityAnimated(View.VISIBLE)
        var viewPager: TextView
        binding.layoutContainer.removeAllViews()
        // One 6dp dot with 3dp side margins per perk; the first starts selected, matching page 0
        // before setCurrentItem runs.
        for (position in 0 until viewModel.getPerks().size) {
            viewPager = TextView(this)
            if (position == 0) {
                viewPager.setBackgroundResource(R.drawable.vip_indicator_selected)
            } else {
                viewPager.setBackgroundResource(R.drawable.vip_indicator_unselected)
            }
            val p = LinearLayout.LayoutParams(
                ResourceUtils.dpToPx(6.0f), ResourceUtils.dpToPx(6.0f)
            )
            p.setMargins(ResourceUtils.dpToPx(3.0f), 0, ResourceUtils.dpToPx(3.0f), 0)
            viewPager.setLayoutParams(p)
            binding.layoutContainer.addView(viewPager)
            indicators.add(viewPager)
        }

        pagerAdapter = VipTopPagerAdapter(this, viewModel.getPerks())
        binding.pagerBanner.setAdapter(pagerAdapter)
        binding.pagerBanner.addOnPageChangeListener(this)

        if (index < 0 || index >= viewModel.getPerks().size) {
            index = 0
        }
        // The page listener is already attached, so moving away from page 0 here also recolors the
        // dots.
        binding.pagerBanner.setCurrentItem(index)
    }

    /**
     * The modulo maps any pager position onto the dots: with 4 dots, position 6 lights dot 2 and
     * turns the rest off.
     */
    override fun onPageSelected(position: Int) {
        for (i in 0 until indicators.size) {
            if (position % indicators.size == i) {
                indicators.get(i).setBackgroundResource(R.drawable.vip_indicator_selected)
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.vip_indicator_unselected)
            }
        }
    }

    /**
     * A null or empty list is ignored and the loading animation stays. Otherwise the previous
     * selection is swapped for the matching new object by productId, and only when nothing was
     * selected does a highlighted plan get picked.
     */
    private fun updateSkuList(subSkus: List<WrapSkuItem>?) {
        if (subSkus == null || subSkus.isEmpty()) {
            return
        }
        var viewModel: WrapSkuItem
        for (from in subSkus) {
            if (selectedItem != null && TextUtils.equals(
                    selectedItem!!.sku?.productId,
                    from.sku.productId
                )
            ) {
                selectedItem = from
                viewModel = from
                // The re-matched plan's highlight follows its visible flag.
                viewModel.highlighted = from.visible
            }
        }
        if (selectedItem == null) {
            // The loop does not stop at the first match, so when several plans are highlighted the
            // last one becomes selected.
            for (candidate in subSkus) {
                viewModel = candidate
                if (viewModel.highlighted) {
                    selectedItem = viewModel
                }
            }
        }
        // The price line is refreshed before the grid so both reflect the same selection.
        updatePriceText()
        adapter.setItems(subSkus)
        adapter.notifyDataSetChanged()
        binding.animationLoading.setVisibilityAnimated(View.GONE)
    }

    /**
     * Called by a plan cell on tap; null and a second tap on the same object are ignored. Every
     * highlight is cleared while remembering the last highlighted index (0 if none), then only the
     * new and old cells are redrawn.
     */
    override fun onValue(item: WrapSkuItem?) {
        if (item != null && selectedItem !== item) {
            val items = adapter.items
            val newIndex: Int = items.indexOf(item)
            var oldIndex = 0
            for (i in items.indices) {
                val wrapSkuItem = items.get(i) as WrapSkuItem
                if (wrapSkuItem.highlighted) {
                    oldIndex = i
                }
                wrapSkuItem.highlighted = (false)
            }
            item.highlighted = true
            selectedItem = item
            updatePriceText()
            adapter.notifyItemChanged(newIndex)
            adapter.notifyItemChanged(oldIndex)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Both launchers pass source and root extras and slide the screen in from the bottom when
     * started from an Activity.
     */
    companion object Launcher {

        @JvmStatic
        fun launch(context: Context, source: String?, root: String?) {
            val intent = Intent(context, NabuVipSubActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("root", root)
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so other contexts start the
            // screen without the custom animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
            }
        }

        /**
         * Adds story_id and step; initViews copies step into the presenter's extras.
         */
        fun launchWithStory(
            context: Context,
            source: String?,
            root: String?,
            step: String?,
            storyId: String?
        ) {
            val intent = Intent(context, NabuVipSubActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("root", root)
            intent.putExtra("story_id", storyId)
            intent.putExtra("step", step)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
            }
        }
    }
}
