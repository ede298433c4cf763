/*
 * Hosts a web checkout page in a WebPaymentFragment and, once the page or the user signals the end
 * of payment, asks the server for the order's status. launch packs the order data into a bundle
 * under "extra_bundle", and onCreate unpacks the URL and order id, closing at once if either is
 * empty. Page callbacks, back presses and taps on the frame all go through showLoading, which
 * folds them into one delayed status query. The answer is sent to MultiPaymentManager and written
 * to the local order table, and the screen closes; the done flag makes the first answer the only
 * one acted on.
 */
package com.selnevex.chat.module.billing.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.selnevex.chat.R
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.AdjustSdk
import com.selnevex.chat.app.sdks.FacebookEventLogger
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.local.db.Order
import com.selnevex.chat.data.local.db.OrderDbHelper
import com.selnevex.chat.data.model.billing.OrderResult
import com.selnevex.chat.module.billing.payment.MultiPaymentManager
import com.selnevex.chat.util.BillingUtils
import com.selnevex.chat.util.LiveHelper
import com.selnevex.chat.util.StringUtils
import com.selnevex.chat.util.ViewUtils

import app.analytics.AnalyticsTracker
import app.billing.state.PurchaseCallback
import app.common.callback.TypedCallback
import app.databinding2.WebPaymentBinding as WebPaymentLayoutBinding

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Acts as the PurchaseCallback for its own WebPaymentFragment, so JavaScript calls from the page
 * reach onSuccess and onLoading here.
 */
class WebPaymentActivity: AppCompatActivity(), PurchaseCallback {


    private lateinit var webPaymentLayoutBinding: WebPaymentLayoutBinding
    private var url: String? = null
    private var orderId: String? = null
    /**
     * Bound to the main looper in onCreate; it is null only before that, which showLoading checks.
     */
    private var handler: Handler? = null
    /**
     * The bundle given to launch; it supplies the URL, order id and channel name, gets the result
     * keys written into it, is sent on as the recharge result and is used to build the local
     * order.
     */
    private var extras: Bundle? = null
    /**
     * Set by the first status answer; answers from later checks, started by further taps, are
     * dropped.
     */
    private var done = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handler = Handler(Looper.getMainLooper())

        extras = readIntentBundle()
        readExtras()

        // readExtras leaves a missing key as null, so a bundle without the URL or order id ends
        // here before any view is inflated.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(orderId)) {
            finish()
            return
        }

        webPaymentLayoutBinding = WebPaymentLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(webPaymentLayoutBinding.root)

        ViewUtils.addStatusBarPadding(webPaymentLayoutBinding.webPayment.root)

        if(BillingUtils.isWindowMode(this)){
            BillingUtils.setBottomSheetLayout(this)
        }

        // extras is non-null here because a null bundle leaves url null and returns above; the
        // default gives an empty title when no channel name was passed.
        val channelName = extras!!.getString("extra_channelName", "")

        webPaymentLayoutBinding.webPayment.titleText.text = channelName
        webPaymentLayoutBinding.webPayment.logoImage.visibility = View.INVISIBLE
        // A tap on the frame starts the same delayed status check as the back button.
        webPaymentLayoutBinding.layoutFrame.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                showLoading()
            }
        })

        val transaction =
            supportFragmentManager.beginTransaction()
        // true is the showProgress flag that goes into the fragment's arguments.
        val webViewFragment = WebPaymentFragment.newInstance(url, true)
        // Set explicitly as well as in the fragment's onAttach, so both paths point the fragment
        // at this activity.
        webViewFragment.setListener(this)
        transaction.add(R.id.fragment_container, webViewFragment, "WebPaymentActivity")
        transaction.commit()
    }

    // Queries the order's payment status once, reports the result and closes the screen.
    private val checkOrderTask = object : Runnable {
        override fun run() {

            val comp = ApiRequests.getOrderResult(orderId, object :TypedCallback<OrderResult?>{
                override fun onItem(item: OrderResult?) {
                    // A second check can start if the user taps again more than 500 ms after the
                    // first; only the first answer delivers a result and writes the order.
                    if(done){
                        return
                    }

                    setDone(true)

                    // A null item counts as a failed query rather than an unpaid order; both
                    // report "failed" but with different messages.
                    if (item == null) {
                        deliverResult("failed", "check order error")
                        recordOrder(orderId!!, false)
                    } else {
                        var payStatus = item.payStatus
                        // A substring match: any payStatus containing "success" counts as paid.
                        if (payStatus.contains("success")) {
                            deliverResult("success", "success")
                            recordOrder(orderId!!, true)

                            // Only on success is the account from the response stored in the
                            // session.
                            UserSession.getInstance().setUserAccount(item.userAccount)

                        } else {
                            deliverResult("failed", "not pay")
                            recordOrder(orderId!!, false)
                        }
                    }
                    finish()
                }
            })

            disposables.add(comp)
        }
    }

    /**
     * Each call cancels any pending check and reschedules it 500 ms later, so calls at 0, 200 and
     * 400 ms run the check once, at 900 ms.
     */
    private fun showLoading(){
        if(handler != null){
            webPaymentLayoutBinding.progressLoading.visibility = View.VISIBLE
            handler!!.removeCallbacks(checkOrderTask)
            handler!!.postDelayed(checkOrderTask, 500)
        }
    }

    /**
     * Back does not leave directly; it starts the status check, and the answer closes the
     * activity.
     */
    override fun onBackPressed() {
        showLoading()
    }

    fun readIntentBundle(): Bundle? {
        return if (intent != null) intent.getBundleExtra("extra_bundle") else null
    }

    /**
     * A null bundle or an absent key leaves the field null.
     */
    private fun readExtras() {
        url = if (extras?.containsKey("EXTRA_URL")==true) extras!!.getString(
            "EXTRA_URL"
        ) else null
        orderId = if (extras?.containsKey("extra_order_id")==true) extras!!.getString(
            "extra_order_id"
        ) else null
    }

    /**
     * JavaScript bridge methods run off the main thread, so the view change and scheduling are
     * posted to the main looper.
     */
    override fun onSuccess() {
        handler!!.post(object :Runnable{
            override fun run() {
                showLoading()
            }

        })
    }

    /**
     * The loading flag is not used; either value starts the same delayed check.
     */
    override fun onLoading(loading: Boolean) {
        handler!!.post(object : Runnable{
            override fun run() {
                showLoading()
            }
        })
    }

    private fun setDone(done: Boolean) {
        this.done = done
    }

    /**
     * Writes the outcome into the shared extras, so the recharge result carries the original order
     * extras plus extra_result and extra_msg.
     */
    private fun deliverResult(result: String, msg: String?) {
        val b = extras!!
        b.putString("extra_result", result)
        b.putString("extra_msg", msg)
        MultiPaymentManager.shared.sendRechargeResult(b)
        finish()
    }

    /**
     * Builds the local order from extras if none is stored yet. It then bumps the attempt count
     * and stores status 1 or 0 with the current time as its last change. Purchase events go out only for
     * a success on an order not yet reported.
     */
    private fun recordOrder(orderId: String, succeed: Boolean) {
        OrderDbHelper.getInstance().getOrder(orderId, object :TypedCallback<Order?>{

            override fun onItem(item: Order?) {
                // The first check for an order creates and stores a new row from the extras; that
                // same object is then updated and saved again below.
                val ctrl = if (item == null) {
                    val newOrder = LiveHelper.createOrder(extras)
                    OrderDbHelper.getInstance().createOrder(newOrder)
                    newOrder
                } else {
                    item
                }
                // One increment per recorded check of this order id.
                ctrl.checkCount++
                ctrl.status = if (succeed) 1 else 0
                ctrl.lastModifyTimestamp = System.currentTimeMillis()
                // tracked is saved with the order, so a later success for the same order id does
                // not send the purchase events again.
                if (succeed && !ctrl.tracked) {

                    // The price string is parsed with toFloatSafe and widened to Double for each
                    // of the three events.
                    FacebookEventLogger.logPurchase(
                        ctrl.channelName,
                        ctrl.productId,
                        ctrl.productType,
                        StringUtils.toFloatSafe(ctrl.price).toDouble(),
                        ctrl.currency,
                        UserSession.currentLoginUser()?.country
                    )

                    //report to adjust
                    AdjustSdk.trackRevenue(
                        StringUtils.toFloatSafe(ctrl.price).toDouble(),
                        1f,
                        ctrl.currency, ctrl.orderId
                    )

                    AnalyticsTracker.trackPurchase(
                        ctrl.orderId,
                        ctrl.channelName,
                        ctrl.productId,
                        ctrl.productType,
                        StringUtils.toFloatSafe(ctrl.price).toDouble(),
                        ctrl.currency, UserSession.currentLoginUser()?.country
                    )

                    ctrl.tracked = true
                }

                OrderDbHelper.getInstance().updateOrder(ctrl)
            }
        })

    }

    companion object {

        /**
         * Throws unless the bundle has EXTRA_URL; the order id is checked only in onCreate, which
         * closes the screen without a result when it is missing. A null context starts nothing.
         */
        fun launch(activity: Context?, extras: Bundle?) {
            if (extras == null) {
                throw RuntimeException("invalid order url, please set up url through Intents.EXTRA_URL")
            } else if (!extras.containsKey("EXTRA_URL")) {
                throw RuntimeException("invalid order url, please set up url through Intents.EXTRA_URL")
            }

            val intent = Intent(activity, WebPaymentActivity::class.java)
            intent.putExtra("extra_bundle", extras)
            activity?.startActivity(intent)
        }
    }
}
