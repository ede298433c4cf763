package com.selnevex.chat.module.message.conversation

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.activity.NabuConversationActivity
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.app.sdks.AiHelpManager
import com.selnevex.chat.app.session.AccountBundle
import com.selnevex.chat.app.session.BadgeCounter
import com.selnevex.chat.app.session.EventBusHelper
import com.selnevex.chat.app.session.LoginUserHolder
import com.selnevex.chat.app.session.LogoutEvent
import com.selnevex.chat.app.session.NoticeEvent
import com.selnevex.chat.app.session.TimLoginEvent
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.api.MiscApi
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.module.message.online.friends.OnlineFriendsItem
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.DurationFormatter
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.network.ApiClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.anchor.detail.AnchorDetailFragment
import app.common.callback.TypedCallback
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.MatchDiffCallback
import app.common.list.Presenter
import app.databinding2.ItemConversationBinding
import app.databinding2.ItemRechargeSupportBinding

class ConversationListFragment : BaseListFragment<ConversationItem, Presenter>() {
  private var loadDone = false
  private val unreadCountLoader = UnreadCountLoader()
  private var nextSeq = -1L

  private fun addConversationListener() {
    V2TIMManager.getConversationManager().setConversationListener(object : V2TIMConversationListener() {
      override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
        super.onConversationChanged(conversationList)
        onConversationsChanged(conversationList, false)
      }

      override fun onNewConversation(conversationList: List<V2TIMConversation>) {
        super.onNewConversation(conversationList)
        onConversationsChanged(conversationList, true)
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    postRunnable(unreadCountLoader)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBusHelper.unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLoginEvent(event: LoginUserHolder) {
    postRunnableDelayed({ startRefresh() }, 1000)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLogoutEvent(event: LogoutEvent) {
    startRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNotice(event: NoticeEvent) {
    if (BadgeCounter.getInstance().friendCount == 0) {
      return
    }
    items?.let {
      if (it.isNotEmpty() && it[0].type == -100) {
        it[0].unreadCount = BadgeCounter.getInstance().friendCount

        getAdapter()?.notifyItemChanged(0)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    postRunnableDelayed(unreadCountLoader, 200L)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onTimLoginEvent(event: TimLoginEvent) {
    startRefresh()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUserAccountChangeEvent(event: AccountBundle) {
    if ("mine" == event.token) {
      return
    }
    if (event.account.isPaid) {
      startRefresh()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventBusHelper.register(this)
    addConversationListener()
  }

  override fun canLoadMore(): Boolean {
    return nextSeq != Long.MAX_VALUE
  }

  override fun createViewHolder(viewType: Int): ItemViewBinder<*> {
    return if (viewType == 1) {
      RechargeSupportViewHolder()
    } else {
      ConversationViewHolder()
    }
  }

  override fun createHeaderHolder(): ItemViewBinder<Any>? {
    return OnlineFriendsItem() as ItemViewBinder<Any>
  }

  override fun onResponseReceived(response: ApiResponse<*>) {
    super.onResponseReceived(response)
    if (TextUtils.isEmpty((response.data as List<User>)[0].userId)) {
      (response as ApiResponse<Any>).data = arrayListOf<User>()
    }
  }

  override fun loadLocalData(header: Boolean): ApiResponse<*> {
    val data = mutableListOf<User>()
    val response = ApiResponse<Any>()
    response.isError = false
    response.data = data

    try {
      val call = ApiClient.retrofit.create(MiscApi::class.java).getFollowers(100, 1)
      val listResponse = call.execute().body()
      listResponse?.data?.items?.run {
        if (isNotEmpty()) {
          val maxSize = if (size <= 20) {
            size
          } else {
            20
          }
          for (i in 0 until maxSize) {
            data.add(get(i))
          }
        }
      }
    } catch (ex: Exception) {
      // a failed request falls back to the placeholder user below
    }
    if (data.isEmpty()) {
      data.add(User())
    }
    return response
  }

  override fun requestPage(header: Boolean, index: Int, page: Int): ApiResponse<*> {
    return if (!UserSession.isLoggedIn) {
      val r = ApiResponse<Any>()
      r.data = null
      r.isError = false
      r
    } else {
      loadDone = false
      val r: ApiResponse<List<ConversationItem>>
      if (page == 1) {
        r = ApiResponse<List<ConversationItem>>()
        val data = mutableListOf<ConversationItem>()
        val defaultItem = ConversationItem.createDefault()
        defaultItem.unreadCount = BadgeCounter.getInstance().friendCount
        data.add(defaultItem)
        fetchConversations(false, object : TypedCallback<Any?> {
          override fun onItem(t: Any?) {
            loadDone = true
            if (t is List<*>) {
              data.addAll((t as List<ConversationItem>))
            }
          }
        })
        // blocks this loading thread until the IM callback has answered
        while (!loadDone) {
          SystemClock.sleep(100L)
        }
        updateUserInfo(data)
        Logger.d("ConversationListFragment", String.format("CurrentPage Page:%d,Total size:%d", page, data.size))
        r.data = data
        r.isError = false
      } else {
        r = ApiResponse<List<ConversationItem>>()
        val data = mutableListOf<ConversationItem>()
        fetchConversations(true, object : TypedCallback<Any?> {
          override fun onItem(t: Any?) {
            loadDone = true
            if (t is List<*>) {
              data.addAll((t as List<ConversationItem>))
            }
          }
        })
        while (!loadDone) {
          SystemClock.sleep(100L)
        }
        updateUserInfo(data)
        Logger.d("ConversationListFragment", String.format("CurrentPage Page:%d,Total size:%d", page, data.size))
        r.data = data
        r.isError = false
      }
      return r
    }
  }

  private fun updateUserInfo(data: List<ConversationItem>) {
    val ids = StringBuilder()
    for (item in data) {
      if (item.conversationId != "CustomService") {
        ids.append(item.userId)
        ids.append("|")
      }
    }
    if (ids.isEmpty()) {
      return
    }
    try {
      val userResponse =
        ApiClient.retrofit.create(AnchorApi::class.java).getUsers(ids.toString()).execute().body()
      if (!AccountUtils.isError(userResponse) && userResponse?.data != null) {
        val dataBody = userResponse.data!!
        for (user in dataBody) {
          for (item in data) {
            if (user.userId.equals(item.userId, ignoreCase = true)) {
              item.state = user.state
              item.faceUrl = user.avatar
              item.showName = user.userName
              break
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun getItemViewType(position: Int, item: ConversationItem): Int {
    return if ("CustomService" == item.conversationId) {
      1
    } else {
      2
    }
  }

  private fun fetchConversations(next: Boolean, callback: TypedCallback<Any?>) {
    V2TIMManager.getConversationManager()
      .getConversationList(
        if (next) {
          nextSeq
        } else {
          0
        }, 8, object : V2TIMValueCallback<V2TIMConversationResult> {
          override fun onSuccess(conversationResult: V2TIMConversationResult?) {
            conversationResult?.run {
              if (conversationList.isNotEmpty()) {
                val listData = conversationList
                this@ConversationListFragment.nextSeq = conversationResult.nextSeq
                val data = arrayListOf<ConversationItem>()
                listData.forEach { tim ->
                  val item = ConversationItem.fromConversation(tim)
                  item?.run {
                    data.add(this)
                  }
                }
                callback.onItem(data)
                return
              }
            }
            nextSeq = Long.MAX_VALUE
            callback.onItem(null)
          }

          override fun onError(code: Int, desc: String) {
            Logger.d("ConversationListFragment", "V2TIMManager Error:$code")
            nextSeq = Long.MAX_VALUE
            callback.onItem(null)
          }
        })
  }

  fun onConversationsChanged(conversations: List<V2TIMConversation>?, insert: Boolean) {
    if (hostActivity == null) {
      return
    }
    if (conversations == null || conversations.isEmpty()) {
      return
    }
    Logger.d("ConversationListFragment", "conversation list changed")
    postRunnableDelayed(unreadCountLoader, 300L)
    items?.let {
      if (it.isEmpty()) {
        return
      }
      if (insert) {
        conversations.forEach { conversation ->
          val item = ConversationItem.fromConversation(conversation)
          item?.state = 1
          item?.apply { it.add(1, this) }
          getAdapter()?.notifyItemInserted(1)
        }
      } else {
        val copy = it.toMutableList()
        conversations.forEach { conversation ->
          val item = ConversationItem.fromConversation(conversation)
          val pos = indexOfConversation(item, copy)
          if (pos == -1) {
            return@forEach
          }
          Logger.i("ConversationListFragment", "size:" + copy.size + "   postion:" + pos)
          val old = copy[pos]
          item?.state = old.state
          item?.faceUrl = old.faceUrl
          item?.showName = old.showName
          item ?: return@forEach
          copy[pos] = item
        }
        copy.sortWith(ConversationTimeComparator)
        if (getAdapter() != null) {
          MatchDiffCallback.dispatchDiff(it, copy, getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        }
      }
    }
  }

  private fun indexOfConversation(model: ConversationItem?, conversations: List<ConversationItem>?): Int {
    if (conversations == null) {
      return -1
    }
    var index = conversations.size
    while (index-- > 0) {
      val c = conversations[index].conversationId
      val type: Int = conversations[index].type
      model?.let {
        if (type == it.type && c == it.conversationId) {
          return index
        }
      }
    }
    return -1
  }

  inner class RechargeSupportViewHolder : ItemViewBinder<ConversationItem>, View.OnClickListener {
    private var binding: ItemRechargeSupportBinding? = null

    private var conversation: ConversationItem? = null

    override fun onClick(v: View) {
      val activity = this@ConversationListFragment.activity
      (activity as NabuBaseActivity).showLoading(false)
      AiHelpManager.getInstance()
        .init(this@ConversationListFragment.activity, UserSession.getInstance().getPushToken(), UserSession.getInstance().getLoginUser()?.userName, object : TypedCallback<Boolean> {
          override fun onItem(response: Boolean?) {
            if (this@ConversationListFragment.activity == null) return
            val activity = this@ConversationListFragment.activity
            (activity as NabuBaseActivity).dismissLoading()
            if ((conversation?.unreadCount ?: 0) > 0) {
              AiHelpManager.getInstance().openHelpCenter()
              BadgeCounter.getInstance().friendCount = 0
            } else {
              AiHelpManager.getInstance().syncUserProfile()
            }
          }
        })
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
      return inflater.inflate(R.layout.item_recharge_support, parent, false)
    }

    override fun onChildAction(view: View?, viewType: Int) {
      binding = ItemRechargeSupportBinding.bind(view!!)
      view.setOnClickListener(this)
    }

    override fun onItemAction(position: Int, model: ConversationItem, viewType: Int) {
      binding?.tvTitle?.apply {
        visibility = if (model.unreadCount > 0) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
      binding?.tvTitle?.apply {
        text = model.unreadCount.toString()
      }
      conversation = model
    }
  }

  inner class ConversationViewHolder : ItemViewBinder<ConversationItem>, View.OnLongClickListener, View.OnClickListener {
    private lateinit var itemConversationBinding: ItemConversationBinding

    private var conversation: ConversationItem? = null

    override fun onClick(v: View) {
      if (R.id.iv_avatar == v.id) {
        NabuHostActivity.start(v.context, 6, AnchorDetailFragment.createArguments(conversation?.userId))
      } else {
        val uri = Uri.parse("nabu://" + hostActivity?.packageName).buildUpon().appendPath("conversation").appendPath("private").apply {
          appendQueryParameter("targetId", conversation?.userId)
          conversation?.showName?.let { appendQueryParameter("title", it) }
        }.build()
        NabuConversationActivity.startForResult(this@ConversationListFragment, 1, uri)
      }
    }

    override fun onLongClick(v: View): Boolean {
      val ctx = hostActivity!!
      val builder = MaterialDialog.Builder(ctx).apply {
        title(R.string.text_operate)
        items(R.array.package_operations)
        itemsCallback(object : MaterialDialog.ListCallback {
          override fun onSelection(dialog: MaterialDialog?, view: View?, which: Int, text: CharSequence?) {
            val manager = V2TIMManager.getConversationManager()
            manager.deleteConversation(conversation?.conversationId, object : V2TIMCallback {
              override fun onSuccess() {
                conversation?.run {
                  conversationId?.let { removeConversationAt(type, it) }
                }
              }

              override fun onError(errorCode: Int, errorMessage: String) {
                ToastUtils.show(hostActivity, R.string.delete_conversation_failed)
              }
            })
            setNeedLoadMore(false)
          }
        })
      }
      builder.build().show()
      return false
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
      return inflater.inflate(R.layout.item_conversation, parent, false)
    }

    override fun onChildAction(view: View?, viewType: Int) {
      itemConversationBinding = ItemConversationBinding.bind(view!!)
      view.setOnClickListener(this)
      view.setOnLongClickListener(this)
      itemConversationBinding.ivAvatar.setOnClickListener(this)
    }

    override fun onItemAction(position: Int, model: ConversationItem, viewType: Int) {
      conversation = model
      val faceUrl = model.faceUrl
      if (faceUrl != null) {
        itemConversationBinding.ivAvatar.setImageURI(faceUrl)
      } else {
        itemConversationBinding.ivAvatar.setImageResource(R.drawable.avatar_mine)
      }
      itemConversationBinding.tvName.text = model.showName
      itemConversationBinding.tvContent.text = model.summary
      itemConversationBinding.tvTime.text = DurationFormatter.format(model.timestamp, DurationFormatter.FORMAT_TIME)

      if (model.unreadCount > 0) {
        itemConversationBinding.tvUnread.text = ActionHelper.formatCount(model.unreadCount, 2)
        itemConversationBinding.tvUnread.visibility = View.VISIBLE
      } else {
        itemConversationBinding.tvUnread.visibility = View.GONE
      }
      itemConversationBinding.ivIcon.visibility = View.GONE
      when (model.state) {
        0 -> {
          itemConversationBinding.ivCover.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.grey_8d8d8d)))
          itemConversationBinding.ivCover.visibility = View.GONE
        }
        1 -> {
          itemConversationBinding.ivCover.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.green_0fcb0c)))
          itemConversationBinding.ivCover.visibility = View.VISIBLE
        }
        2 -> {
          itemConversationBinding.ivCover.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.orange_ff5c28)))
          itemConversationBinding.ivCover.visibility = View.VISIBLE
        }
      }
    }

    private fun removeConversationAt(type: Int, conversationId: String) {
      val data = items as MutableList<ConversationItem>
      for (i in data.indices) {
        val item = data[i]
        if (item.type == type && item.conversationId == conversationId) {
          data.removeAt(i)
          getAdapter()?.notifyDataSetChanged()
          ToastUtils.show(hostActivity, R.string.delete_conversation_success)
          return
        }
      }
    }
  }

  companion object {
    fun newInstance(): ConversationListFragment {
      val args = Bundle()
      args.putBoolean("arg_load_on_start", true)
      args.putBoolean("arg_need_refresh", true)
      args.putBoolean("NEED_LOAD_MORE", true)
      val fragment = ConversationListFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
