/*
 * Shared countdown controller: it requests a reward from the server and, if the reply has a
 * positive countdown, starts a one-second timer after a 3-second delay, broadcasting ticks,
 * status, cancellation and position changes to registered listeners. requestReward resets the
 * position and calls cancel first. cancel clears pending handler posts, disposes the request and
 * the timer, and tells every listener onCancelled(true). The timer's completion also calls cancel,
 * so listeners get onCancelled when the countdown ends too. isTimerRunning gates
 * openCountDownPage.
 */
package app.pricing

import android.app.Activity
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.billing.RewardResponse
import com.selnevex.chat.module.home.CountDownActivity
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.widget.CountDownView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CountDownManager {

    interface CountDownListener {
        fun onTick(diff: Int)
        fun onStatusChanged(status: Int)
        fun onCancelled(isCancelled: Boolean)
        fun onPositionChanged(x: Int, y: Int)
    }

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val listeners: MutableList<CountDownListener> = mutableListOf<CountDownListener>()
    private var disposable: Disposable? = null
    private var timerDisposable: Disposable? = null
    @Suppress("unused")
    private var countDown: Int = 0
    private var position: Point?= null

    fun addListener(listener: CountDownListener?) {
        // Null and already-registered listeners are skipped, so each listener gets each event
        // once.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CountDownListener?) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun updatePosition(listener: CountDownListener?, x: Int, y: Int) {
        // If the position has not been computed yet by getPosition or requestReward, the new
        // coordinates are dropped, but the other listeners are still notified.
        position?.x = x
        position?.y = y

        listeners.forEach { l ->
            if (l != null && l !== listener) {
                l.onPositionChanged(x, y)
            }
        }
    }

    /** The size of the screen, in pixels. */
    fun getDisplaySize(): Point = Point(ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight())

    /**
     * The start position is computed on the first call only. Later calls return the same Point
     * object, which updatePosition changes in place.
     */
    fun getPosition(): Point {
        if (position == null) {
            position = computeStartPosition()
        }
        return position!!
    }

    /**
     * In left-to-right layouts x sits 100dp in from the right edge. For example, a 1080px-wide
     * screen at density 3 gives 1080 - 300 = 780. In right-to-left layouts x is 0. y is always
     * 241dp above the bottom.
     */
    private fun computeStartPosition(): Point {
        val x: Int = if (LayoutUtils.isRtlLayout()) {
            0
        } else {
            ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(100F)
        }
        val y: Int = ResourceUtils.getScreenHeight() - ResourceUtils.dpToPx(241F)
        return Point(x, y)
    }

    fun requestReward(adPosition: Int) {
        // Any position set by dragging is discarded on every new request.
        position = computeStartPosition()
        // Cancelling first stops an older request or timer from running alongside the new one. It
        // also fires onCancelled(true) on listeners.
        cancel()

        disposable = ActionHelper.subscribe(
            ApiRequests.getReward2(adPosition).toObservable(),
            { response: ApiResponse<RewardResponse> ->
                if (AccountUtils.isError(response)) {
                    // Error responses end here quietly, and no timer starts.
                    return@subscribe
                }

                response.data?.let { data ->
                    if (data.countDown > 0) {
                        // show count down after 3 seconds
                        countDown = data.interval

                        // cancel removes this delayed start if it is called within the 3 seconds.
                        handler.postDelayed({
                            // Emits 0 through countDown-1: the first value at once, then one per
                            // second.
                            timerDisposable = Observable
                                .intervalRange(0L, data.countDown.toLong(), 0L, 1L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe ({
                                    // Converts the emitted index into the seconds left. For
                                    // example, countDown 5 gives ticks 4, 3, 2, 1, 0.
                                    val diff: Int = (data.countDown - it - 1L).toInt()
                                    listeners.forEach { l ->
                                        l.onTick(diff)
                                    }
                                }, {}, {
                                    // After the last tick, cancel disposes the timer, so
                                    // isTimerRunning becomes false and listeners receive
                                    // onCancelled(true).
                                    cancel()
                                })

                            // notify status change
                            listeners.forEach { l ->
                                l.onStatusChanged(CountDownView.STATUS_COMPLETED)
                            }
                        }, 3000L)
                    }
                }
            },
            {
                // Request failures are only printed, and no listener is told.
                it.printStackTrace()
            }
        )
    }

    fun cancel() {
        // A null token removes every pending callback on this handler, including the delayed timer
        // start.
        handler.removeCallbacksAndMessages(null)
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }

        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }

        listeners.forEach {
            it.onCancelled(true)
        }
    }

    fun isTimerRunning(): Boolean {
        // This is true only from the timer's start until it completes or is cancelled.
        return timerDisposable != null && !timerDisposable!!.isDisposed
    }

    fun openCountDownPage(activity: Activity, adPosition: String?) {
        // Nothing happens unless the countdown is currently ticking.
        if (isTimerRunning()) {

            RootNotifier.getSharedInstance().setState(257)

            CountDownActivity.launch(activity, true, adPosition)
        }
    }

    companion object {
        private var instance: CountDownManager? = null

        @JvmStatic
        fun getInstance(): CountDownManager {
            // The instance is created lazily on the first call. The second null check inside the
            // lock stops two threads from each creating one.
            if (instance == null) {
                synchronized(CountDownManager::class.java) {
                    if (instance == null) {
                        instance = CountDownManager()
                    }
                }
            }
            return instance!!
        }
    }
}
