/*
 * Runs a swipeable stack of anchor cards. Anchors arrive through addAnchors into a queue, and
 * fillAnchors tops the stack up to two cards from that queue. Every card gets the same played-URL
 * set and view model, reports back through FaceItemView.Callback, and the layout passes state
 * changes on to a LayoutCallback. A finished swipe, an ended video chat and a first batch all
 * count as actions. Each action moves the shared player onto the current top card and may offer
 * the rating dialog. Finished swipes also fetch more anchors when stock runs low.
 */
package com.selnevex.chat.module.faceu.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.faceu.UserClickLikeResponse
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import app.ui.dialog.RateDialog
import app.ui.facevip.FaceVipDialog
import app.ui.facevip.MatchAnchorViewModel
import com.selnevex.chat.module.faceu.player.ShowVideoWrapPlayer
import com.selnevex.chat.widget.AutoSwipeLayout
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue

class FaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoSwipeLayout(context, attrs), FaceItemView.Callback {
    companion object {
        private const val PREF_KEY_VIP_DIALOG_SHOW_DAY = "face_vip_dialog_show_day"
    }

    /**
     * Anchors received but not yet shown; drained into cards by fillAnchors and emptied by
     * removeAllViews.
     */
    private val pendingAnchors: Queue<MatchAnchorItem> = LinkedList()
    var faceViewModel: MatchAnchorViewModel? = null
    var callback: LayoutCallback? = null
    private var vipDialog: FaceVipDialog? = null
    /**
     * One set instance is handed to every card, so all cards share the same played URLs.
     */
    private var playedUrls: MutableSet<String> = HashSet()
    var player: ShowVideoWrapPlayer? = null
    /**
     * While set, onFinish neither counts an action nor fetches anchors; finishAndClear sets it and
     * clearFinishing resets it.
     */
    private var finishing = false
    val isFinishing get() = finishing
    /**
     * Only ever increments, so once it reaches 15, every later action checks the rate flag again.
     */
    private var actionCount: Int = 0
    var inVideoChat = false
    var inBilling = false

    private fun fillAnchors() {
        // Adds cards at the bottom until two are shown or the queue is empty. For example, 0 cards
        // and 5 queued leaves 2 cards and 3 queued.
        while (childCount < 2 && !pendingAnchors.isEmpty()) {
            addBottomView(createItemView(pendingAnchors.remove()))
        }
    }

    private fun createItemView(anchor: MatchAnchorItem): View {
        val view = FaceItemView(context)
        view.setMatchAnchorItem(anchor)
        view.setFaceViewModel(faceViewModel)
        view.setPlayedUrl(playedUrls)
        view.setCallback(this)
        return view
    }

    private fun requestMoreAnchors() {
        // Fetches only when queued plus shown is 2 or fewer. For example, 1 queued and 1 shown
        // fetches, but 2 queued and 1 shown does not. With no callback set, nothing is fetched.
        if (pendingAnchors.size + childCount > 2) {
            return
        }
        if (callback != null) {
            faceViewModel?.fetchMatchAnchors()
        }
    }

    private fun releaseViews() {
        val childCount = childCount
        for (i in 0 until childCount) {
            (getChildAt(i) as FaceItemView).onLeave()
        }
        // removeAllViews also drops queued anchors and may fire onEmpty.
        removeAllViews()
        dismissVipDialog()
    }

    private fun dismissVipDialog() {
        if (vipDialog != null) {
            vipDialog!!.dismiss()
            vipDialog = null
        }
    }

    fun finishAndClear() {
        finishing = true
        releaseViews()
    }

    fun addAnchors(array: List<MatchAnchorItem>?) {
        val empty = childCount == 0
        // With no cards and nothing new, the callback hears onEmpty. A null list while cards are
        // shown returns without any change.
        if (empty && array.isNullOrEmpty()) {
            callback?.onEmpty()
            return
        }
        pendingAnchors.addAll(array ?: return)
        fillAnchors()
        // Only a batch that lands on an empty layout counts as an action, which also attaches the
        // player to the new top card.
        if (empty) {
            recordActionAndRate("addAnchors")
        }
    }

    override fun onFinish() {
        callback?.onAllFinished()
        removeTopView()
        if (!finishing) {
            recordActionAndRate("onFinish")
            requestMoreAnchors()
        }
    }

    // Offers the rating dialog from the 15th action on, unless the rate_showed flag is set.
    private fun recordActionAndRate(msg: String?) {
        actionCount++
        if (actionCount >= 15) {
            if (!ConfigPreferences.getInstance().getBoolean("rate_showed")) {
                val dialog = RateDialog()
                dialog.show((context as AppCompatActivity).supportFragmentManager, "RatingDialog")
            }
        }
        // Runs on every call, whether or not a dialog was offered.
        attachPlayerToTop()
    }

    private fun attachPlayerToTop() {
        val top = topView as FaceItemView?
        if (top != null) {
            // A VIP top card asks the callback for onPlayDelayed 300 ms later; the player is
            // attached at once either way.
            if (callback != null && top.isVip()) {
                postDelayed({ callback?.onPlayDelayed() }, 300)
            }
            // player must be set before any action is recorded, or this !! throws.
            top.setVideoPlayer(player!!)
        }
    }

    fun endVideoChat() {
        inVideoChat = false
        // Ending a chat drops the top card and counts as an action, but does not fetch more
        // anchors.
        removeTopView()
        recordActionAndRate("onVideoChatFinish")
    }

    // Shows the VIP dialog at most once per day of the year.
    override fun showVipDialogIfNeeded() {
        // A dialog already showing is left alone, and the stored day is not touched.
        if (vipDialog?.isShowing ?: false) {
            return
        }
        try {
            val saveShowDay = ConfigPreferences.getInstance().getInt(PREF_KEY_VIP_DIALOG_SHOW_DAY)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val curShowDay = calendar.get(Calendar.DAY_OF_YEAR)
            if (curShowDay == saveShowDay) {
                return
            }
            // The day is stored before the dialog is built, so a failure after this still counts
            // as today's showing.
            ConfigPreferences.getInstance().putInt2(PREF_KEY_VIP_DIALOG_SHOW_DAY, curShowDay)
            dismissVipDialog()
            vipDialog = FaceVipDialog(context)
            vipDialog!!.setClickListener { openVipBilling() }
            vipDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openVipBilling() {
        inBilling = true
        NabuVipSubActivity.launchWithStory(context, "on_cam", null, null, null)
        // inBilling stays true for one second after the launch, then resets.
        postDelayed({ inBilling = false }, 1000)
    }

    override fun addBottomView(view: View?) {
        val count = childCount
        super.addBottomView(view)
        // Fires onFirstViewAdded only on the change from no cards to some.
        if (count == 0 && childCount > 0) {
            callback?.onFirstViewAdded()
        }
    }

    override fun removeTopView() {
        // Refilling runs before the removal, so it adds a card only while fewer than two are
        // shown. For example, 1 card plus a queued anchor gives 2 cards, then the top one leaves
        // and 1 remains.
        fillAnchors()
        val count = childCount
        super.removeTopView()
        if (count > 0 && childCount == 0) {
            callback?.onEmpty()
        }
    }

    override fun removeAllViews() {
        // Queued anchors are dropped along with the cards.
        pendingAnchors.clear()
        val count = childCount
        super.removeAllViews()
        if (count > 0 && childCount == 0) {
            callback?.onEmpty()
        }
    }

    override fun onLikeClicked(anchor: MatchAnchorItem?, ret: UserClickLikeResponse?) {
        // Marks a video chat as in progress; endVideoChat clears it.
        inVideoChat = true
        callback?.onLikeClicked(anchor, ret)
    }

    /** Stops the like hearts of the cards. */
    fun stopPulse() {
        for (i in 0 until childCount) (getChildAt(i) as FaceItemView).stopPulse()
    }

    fun clearFinishing() {
        finishing = false
    }

    interface LayoutCallback {
        fun onAllFinished()

        fun onFirstViewAdded()

        fun onLikeClicked(item: MatchAnchorItem?, ret: UserClickLikeResponse?)

        fun onEmpty()

        fun onPlayDelayed()
    }
}
