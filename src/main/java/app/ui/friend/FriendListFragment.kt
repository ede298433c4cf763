/*
 * Shows the signed-in user's followed anchors as a paged list, loading each page of 20 from the
 * followed-anchors endpoint. requestPage fetches a page, parseData pulls the item list out of it,
 * and createViewHolder gives every row a FriendViewHolder. In each holder, onChildAction must bind
 * the row view before onItemAction fills it. onItemAction stores the shown anchor for onClick,
 * which opens either a paid live call or the anchor detail screen.
 */
package app.ui.friend

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.ItemFriendBinding
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.MiscApi
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient

class FriendListFragment : BaseListFragment<User, Presenter>() {

    companion object {
        /**
         * Sets only the load-on-start flag, to true.
         */
        fun newInstance() = FriendListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_load_on_start", true)
            }
        }
    }

    /**
     * Blocks the calling thread on execute() and ignores refresh and index. It never returns null:
     * a non-error body is returned at once, an error body is returned as received, and a missing
     * body or thrown exception yields a fresh error response.
     */
    override fun requestPage(refresh: Boolean, index: Int, page: Int): ApiResponse<*>? {
        var responseBean: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            responseBean = ApiClient.retrofit.create(MiscApi::class.java)
                    .getFollowedAnchors(page, 20)
                    .execute().body()
            if (!AccountUtils.isError(responseBean)) {
                return responseBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // No body received: hand back an error response instead of null
        if (responseBean == null) {
            responseBean = ApiResponse()
            responseBean.setError(true)
            responseBean.data = null
        }
        return responseBean
    }

    /**
     * A ListItemData result gives its items list; any other result goes to the base
     * implementation.
     */
    override fun parseData(result: Any?, force: Boolean): List<User>? {
        return if (result is ListItemData<*>) result.items as MutableList<User>? else super.parseData(result, force)
    }

    override fun createViewHolder(type: Int): ItemViewBinder<*> {
        return FriendViewHolder()
    }

    inner class FriendViewHolder() : ItemViewBinder<AnchorInfo>, View.OnClickListener {
        private lateinit var binding: ItemFriendBinding
        private var anchor: AnchorInfo? = null

        /**
         * Only the arrow icon and the whole row register this listener, so any id other than the
         * arrow means a row tap.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.arrow_icon) {
                activity?.let {
                    // Starts a paid call with the anchor's id and video chat price, tagged with
                    // the source "detail".
                    NabuLiveActivity.startPaidLive(it, anchor!!.userId, anchor!!, "detail", anchor!!.videoChatPrice)
                }
            } else {
                // 6 is the host page type of the anchor detail screen
                NabuHostActivity.start(context!!, 6, AnchorDetailFragment.createArguments(anchor!!.userId))
            }
        }

        /**
         * Binds the row once and attaches the click listener to the arrow and the row; binding is
         * lateinit, so this must run before onItemAction.
         */
        override fun onChildAction(child: View?, action: Int) {
            binding = ItemFriendBinding.bind(child!!)
            binding.arrowIcon.setOnClickListener(this)
            child.setOnClickListener(this)
        }

        override fun onItemAction(type: Int, anchor: AnchorInfo, position: Int) {
            // Kept so that onClick acts on the anchor this recycled row currently shows.
            this.anchor = anchor
            binding.avatar.setImageURI(anchor.avatar)
            binding.nameText.text = anchor.userName
            // Gender 2 sets the red female icon and colour, 1 the blue male ones; any other value
            // changes neither, while the background below still becomes blue.
            if (anchor.gender == 2) {
                ViewUtils.setLeftDrawable(binding.descText, R.drawable.ic_female_red)
                binding.descText.setTextColor(ResourceUtils.getColor(R.color.color_fe4693))
            } else if (anchor.gender == 1) {
                ViewUtils.setLeftDrawable(binding.descText, R.drawable.ic_male_blue)
                binding.descText.setTextColor(ResourceUtils.getColor(R.color.color_6184ff))
            }
            binding.descText.setBackgroundResource(if (anchor.gender == 2) R.drawable.bg_gender_red else R.drawable.bg_gender_blue)
            val age = DateUtils.getAgeInYears(anchor.birthday)
            // An age of zero or less leaves the badge text as it was.
            if (age > 0) {
                binding.descText.setText(age.toString())
            }

            // A null or empty country hides the line instead of showing blank text.
            if (!TextUtils.isEmpty(anchor.country)) {
                binding.timeText.text = anchor.country
                binding.timeText.visibility = View.VISIBLE
            } else {
                binding.timeText.visibility = View.GONE
            }

            // State 0 hides the dot, 1 shows it green, 2 orange; any other value leaves the dot
            // unchanged.
            when (anchor.state) {
                0 -> {
                    binding.photo.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.grey_8d8d8d)))
                    binding.photo.visibility = View.GONE
                }
                1 -> {
                    binding.photo.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.green_0fcb0c)))
                    binding.photo.visibility = View.VISIBLE
                }
                2 -> {
                    binding.photo.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.orange_ff5c28)))
                    binding.photo.visibility = View.VISIBLE
                }
            }
        }

        override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
            // attachToRoot is false, so the list adds the row itself.
            return inflater.inflate(R.layout.item_friend, container, false)
        }
    }

    /**
     * This list has no header row.
     */
    override fun createHeaderHolder(): ItemViewBinder<Any>? {
        return null
    }
}
