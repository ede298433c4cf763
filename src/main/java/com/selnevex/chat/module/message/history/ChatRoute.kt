/*
 * Plugs call-history paging into BaseListFragment: requestPage fetches one page, parseData unwraps
 * its items, and HistoryViewHolder binds each row. Each row keeps its item so a tap can open that
 * user's detail page (host type 6). The companion builds the fragment with the list flags it
 * needs.
 */
package com.selnevex.chat.module.message.history

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.databinding2.VideoHistoryItemBinding
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.match.VideoHistoryInfo
import com.selnevex.chat.util.DurationFormatter
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.network.ApiClient

/**
 * The call history page of the messages tab (also hosted alone, host type 11): the logged-in
 * user's video calls, newest first, 20 a page from GET /my/calls. A row shows the other user, the
 * call's time and its length ("missed" for a call that never connected); tapping it opens that
 * user's detail.
 */
class ChatRoute : BaseListFragment<VideoHistoryInfo, Presenter>() {

    override fun requestPage(isRefresh: Boolean, position: Int, curPage: Int): ApiResponse<*>? {
        // When logged out, no request is made and an empty response is returned instead.
        if (!UserSession.isLoggedIn) {
            return ApiResponse<Any>()
        }
        // execute() runs the call on the calling thread and waits for the result; an unsuccessful
        // HTTP response gives a null body.
        return ApiClient.retrofit.create(AccountApi::class.java).getCallHistory(curPage, PAGE_SIZE).execute().body()
    }

    /**
     * The generic type is not checked at runtime; data that is not a ListItemData, including null,
     * gives an empty list rather than null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun parseData(data: Any?, isLoad: Boolean): List<VideoHistoryInfo>? =
        (data as? ListItemData<VideoHistoryInfo>)?.items ?: emptyList()

    override fun createViewHolder(viewType: Int): ItemViewBinder<*> = HistoryViewHolder()

    inner class HistoryViewHolder : ItemViewBinder<VideoHistoryInfo>, View.OnClickListener {
        private lateinit var binding: VideoHistoryItemBinding
        private var item: VideoHistoryInfo? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            inflater.inflate(R.layout.item_video_history, parent, false)

        override fun onChildAction(childView: View?, position: Int) {
            // The binding is created here once per view; onItemAction only refills it, so it must
            // not run before this.
            binding = VideoHistoryItemBinding.bind(childView!!)
            childView.setOnClickListener(this)
        }

        override fun onItemAction(what: Int, item: VideoHistoryInfo, position: Int) {
            // Kept for onClick, so a tap opens the item currently bound to this recycled view.
            this.item = item
            binding.thumbnail.setImageURI(item.avatar)
            binding.timeText.text = item.userName
            binding.titleText.text = DurationFormatter.format(item.time, HISTORY_TIME_FORMAT)
            // duration is in seconds, so 65 becomes 65000 ms for the formatter; 0 or less shows
            // the missed text.
            binding.countText.text = if (item.duration > 0) {
                DurationFormatter.format(item.duration * 1000L)
            } else {
                ResourceUtils.getString(R.string.history_call_missed)
            }
            binding.coverImage.visibility = if (item.vip) View.VISIBLE else View.GONE
            // Only states 1 and 2 set a dot colour; other states keep the old drawable, but the
            // next line hides the view for them.
            when (item.state) {
                1 -> binding.avatarImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.green_0fcb0c)))
                2 -> binding.avatarImage.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.orange_ff5c28)))
            }
            binding.avatarImage.visibility = if (item.state == 1 || item.state == 2) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            // A tap before any item is bound does nothing.
            val uid = item?.userId ?: return
            NabuHostActivity.start(v.context, 6, AnchorDetailFragment.createArguments(uid))
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val HISTORY_TIME_FORMAT = "MM-dd HH:mm"

        /** Loads on start, with pull-to-refresh and paging. */
        @JvmStatic
        fun defaultArgs(): Bundle = Bundle().apply {
            putBoolean("arg_load_on_start", true)
            putBoolean("arg_need_refresh", true)
            putBoolean("NEED_LOAD_MORE", true)
        }

        @JvmStatic
        fun newFragment(args: Bundle?): ChatRoute = ChatRoute().apply { arguments = args }
    }
}
