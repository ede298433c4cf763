/*
 * Shows the account's blacklist as a list and lets the user remove entries from it. The list base
 * class drives loading: requestPage fetches the whole blacklist with a blocking execute(),
 * parseData pulls out its items, and BlockedUserDelegate binds each User to a row. Tapping a row's
 * id text sends an unblock request and, if it succeeds, schedules a refresh so that requestPage
 * reloads the list. Tapping the rest of the row opens that user's detail screen.
 */
package app.settings.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseListFragment
import app.common.list.EmptyPresenter
import app.common.list.ItemViewBinder
import app.databinding2.BlockedUserItemBinding
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.util.network.ApiClient

class BlockedUsersFragment : BaseListFragment<User, EmptyPresenter>() {

    companion object {
        /**
         * Loading at start and refresh are turned on and load-more is turned off, because
         * requestPage ignores currentPage and pageSize and returns the full blacklist in one
         * response.
         */
        fun createArguments(): Bundle {
            return Bundle().apply {
                putBoolean("arg_load_on_start", true)
                putBoolean("arg_need_refresh", true)
                putBoolean("NEED_LOAD_MORE", false)
            }
        }

        fun newInstance(args: Bundle?): BlockedUsersFragment {
            return BlockedUsersFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Only a successful response has an effect. An error response, or a failure passed to the
     * empty error handler, leaves the list as it is. bindLifecycle ties the subscription to the
     * fragment's lifecycle.
     */
    private fun unblockUser(userId: String) {
        ApiClient.retrofit.create(AnchorApi::class.java)
            .removeFromBlacklist(userId)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .to(bindLifecycle<ApiResponse<String>>())
            .subscribe({ response ->
                if (!AccountUtils.isError(response)) {
                    // A refresh runs requestPage again, so the unblocked user drops out of the
                    // list.
                    scheduleRefresh()
                }
            }, {})
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setTbTitle(R.string.blocked_list)
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_default_title, container, false)
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<out Any> {
        return BlockedUserDelegate()
    }

    /**
     * There is no local cache, so this returns an empty response flagged as not an error.
     */
    override fun loadLocalData(onRefresh: Boolean): ApiResponse<*> {
        return ApiResponse<Any>().apply {
            setError(false)
        }
    }

    override fun requestPage(
        onRefresh: Boolean,
        currentPage: Int,
        pageSize: Int
    ): ApiResponse<*>? {
        // Any exception or null body becomes a new response flagged as an error, so this method
        // never returns null.
        var response: ApiResponse<ListItemData<User>>?
        try {
            response =
                ApiClient.retrofit.create(AnchorApi::class.java).getBlacklist().execute().body()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            response = null
        }
        if (response == null) {
            response = ApiResponse<ListItemData<User>>()
            response.setError(true)
        }
        return response
    }

    /**
     * The blacklist payload arrives as ListItemData, and its items list becomes the page. Any
     * other shape falls back to the base class parsing.
     */
    override fun parseData(response: Any?, onRefresh: Boolean): List<User>? {
        return if (response is ListItemData<*>) {
            (response as ListItemData<User>).items
        } else {
            super.parseData(response, onRefresh)
        }
    }

    /**
     * onChildAction stores the binding for an inflated row, and onItemAction then writes into it,
     * so onChildAction must run first for that view. The single binding field holds only the view
     * passed most recently.
     */
    inner class BlockedUserDelegate : ItemViewBinder<User> {
        private var binding: BlockedUserItemBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {

            return inflater.inflate(R.layout.item_blocked_user, parent, false)
        }

        override fun onChildAction(view: View?, itemType: Int) {
            binding = BlockedUserItemBinding.bind(view!!)
        }

        override fun onItemAction(position: Int, data: User, payloadSize: Int) {
            // A null or empty avatar URL falls back to the bundled default drawable.
            if (!TextUtils.isEmpty(data.avatar)) {
                binding!!.avatarView.setImageURI(data.avatar)
            } else {
                binding!!.avatarView.setImageResource(R.drawable.ic_default)
            }
            binding!!.nameText.text = data.userName
            binding!!.idText.setOnClickListener {
                // A null userId makes the click do nothing.
                unblockUser(data.userId ?: return@setOnClickListener)
            }

            binding!!.rootLayout.setOnClickListener {
                // Opens the user's detail page in the host activity and passes this row's user id
                // as its argument.
                NabuHostActivity.start(
                    this@BlockedUsersFragment.hostActivity!!,
                    6,
                    AnchorDetailFragment.createArguments(data.userId)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
