/*
 * Builds a swipeable pager of prop grids. Each page is a four-column RecyclerView holding one
 * group and bound through VideoPropHolder cells. Each page's VideoGiftItemAdapter registers a
 * download listener with ChatHelper and, when the context is a LifecycleOwner, observes its
 * lifecycle. Download callbacks pass only the task URL to a main-looper Handler, which redraws the
 * matching cell and, on completion, posts a VpbPropHolder event. Cells record their download URL's
 * position when bound, so only bound URLs produce messages. Teardown in destroyItem or on
 * ON_DESTROY drops the listener, pending messages and map.
 */
package com.selnevex.chat.module.live.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.common.callback.ParamCallback
import app.common.list.DelegatingAdapter
import app.common.list.GridDividerDecoration
import app.common.list.ItemViewBinder
import app.databinding2.VideoPropItemBinding
import app.download.task.DownloadTask
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.app.session.postEvent
import com.selnevex.chat.app.session.VpbPropHolder
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.chat.helper.ChatHelper
import com.selnevex.chat.module.chat.helper.PrefabDownloadListener
import com.selnevex.chat.module.chat.helper.PrefabsUtil
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Declares no abstract members; D is the item type of each group, and the cells draw only items
 * that are VPBProp.
 */
abstract class AbsWidgetsAdapter<D>(private val context: Context) : PagerAdapter() {
    /**
     * Each inner list is one page's contents, in page order.
     */
    private val groups: MutableList<List<D>> = ArrayList()
    /**
     * Read only when a page is instantiated, so a change reaches only pages created afterwards.
     */
    var spacing = 0
    /**
     * Read at every bind and handed to the cover's setPlaceholderImage.
     */
    var padding = 0
    /**
     * Captured by each page's adapter at creation, so later reassignment affects only new pages.
     */
    var propClickListener: ParamCallback<VPBProp>? = null

    /**
     * A null argument is ignored and keeps the current pages; otherwise the list is replaced and
     * the pager notified.
     */
    fun setGroups(groups: List<List<D>>?) {
        if (groups != null) {
            this.groups.clear()
            this.groups.addAll(groups)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return groups.size
    }

    /**
     * Width -1 is match_parent and height -2 is wrap_content; the returned RecyclerView is also
     * the page key checked by isViewFromObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val list = RecyclerView(container.context)
        val params = ViewGroup.LayoutParams(-1, -2)
        list.setLayoutParams(params)
        val grid = GridLayoutManager(context, 4)
        list.setLayoutManager(grid)
        list.addItemDecoration(GridDividerDecoration(context, spacing))
        // The group is cast to MutableList inside the adapter's constructor, so the adapter works
        // on the same list object as groups.
        val adapter = VideoGiftItemAdapter(context, groups[position], propClickListener)
        list.setAdapter(adapter)
        container.addView(list)
        return list
    }

    /**
     * After detaching the view, onDestory unregisters the download listener and clears pending
     * messages, and removing the observer keeps a discarded adapter from getting ON_DESTROY later.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            val view = obj
            container.removeView(view)
            val adapter = (view as? RecyclerView)?.adapter
            if (adapter is AbsWidgetsAdapter<*>.VideoGiftItemAdapter) {
                adapter.onDestory()
                (context as? LifecycleOwner)?.lifecycle?.removeObserver(adapter)
            }
        }
    }

    /**
     * POSITION_NONE makes the pager destroy and re-create every page after notifyDataSetChanged,
     * so new groups always get fresh adapters.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    inner class VideoPropHolder(private val adapter: VideoGiftItemAdapter, private val listener: ParamCallback<VPBProp>?) :
        ItemViewBinder<Any> {
        private var parent: ViewGroup? = null
        private lateinit var videoPropItemBinding: VideoPropItemBinding
        /**
         * The parent is kept so onChildAction can size the cell from its height.
         */
        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            parent = parentView
            videoPropItemBinding = VideoPropItemBinding.inflate(inflater, parentView, false)
            return videoPropItemBinding.root
        }

        /**
         * Sets each cell to half of the parent height minus 1dp, giving two rows per page; e.g.
         * parent 401px and 1px spacing give (401-1)/2 = 200px. Layout params are reassigned only
         * when the height differs.
         */
        override fun onChildAction(view: View?, position: Int) {
            val parentHeight = parent?.height ?: 0
            val space = ResourceUtils.dpToPx(1f)
            val cardHeight = (parentHeight - space)/2

            val params = videoPropItemBinding.root.layoutParams
            if (params.height != cardHeight) {
                params.height = cardHeight
                videoPropItemBinding.root.layoutParams = params
            }
        }

        /**
         * Models that are not VPBProp are left unbound.
         */
        override fun onItemAction(position: Int, model: Any, extra: Int) {
            if (model is VPBProp) {
                val prop = model
                videoPropItemBinding.iconImage.visibility = View.GONE
                videoPropItemBinding.badgeImage.visibility = if (prop.obtainMethod==1)  View.VISIBLE else View.GONE
                videoPropItemBinding.titleText.text = prop.gemsPrice.toString()
                // Locked props show a fully opaque cover and no progress. Unlocked props show
                // progress and a half-transparent cover (128 of 255) only when the id is
                // non-empty, a checker exists and it reports the prop available.
                val locked = PrefabsUtil.isPropLocked(prop)
                if (locked) {
                    videoPropItemBinding.coverImage.imageAlpha = 255
                    videoPropItemBinding.progressBar.visibility = View.GONE
                } else {
                    val checker = PrefabsUtil.getChecker()
                    val isAvailable = !TextUtils.isEmpty(prop.id) && checker != null && checker.isAvailable(prop)
                    videoPropItemBinding.progressBar.visibility = if (isAvailable) View.VISIBLE else View.GONE
                    videoPropItemBinding.coverImage.imageAlpha = if (isAvailable) 128 else 255
                }
                videoPropItemBinding.coverImage.hierarchy.setPlaceholderImage(padding)
                val imageUrl = PrefabsUtil.getImageUrl(prop)
                if (!TextUtils.isEmpty(imageUrl)) {
                    videoPropItemBinding.coverImage.setImageURI(imageUrl)
                }
                // The listener captures this prop, so a rebind replaces it with the new item.
                videoPropItemBinding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onValue(prop)
                    }
                })

                // Records the download URL at this position. After recycling, an older URL may
                // still map to the same position.
                adapter.getPositionByUrl()[PrefabsUtil.getDownloadUrl(prop)] = position
            }
        }
    }

    /**
     * One adapter per page. It implements Handler.Callback so download callbacks are handled on
     * the main thread.
     */
    inner class VideoGiftItemAdapter(context: Context, list: List<D>, private val clickListener: ParamCallback<VPBProp>?) : DelegatingAdapter<D>(context, list as MutableList<D>), Handler.Callback, LifecycleObserver {

        /**
         * Keys are download URLs written by bound cells; values are their adapter positions.
         */
        private val positionByUrl: MutableMap<String, Int>
        val handler: Handler
        private val defaultPosition = -2

        // Message codes: 1049 progress, 1050 complete, 1051 error
        private val downloadListener: PrefabDownloadListener = object : PrefabDownloadListener {
            // Callbacks forward only the URL. The position is looked up later in handleMessage, so
            // a rebind in between is reflected.
            override fun onProgress(task: DownloadTask, total: Int, download: Int) {
                if (positionByUrl.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1049, task.url))
                }
            }

            override fun onComplete(task: DownloadTask) {
                if (positionByUrl.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1050, task.url))
                }
            }

            override fun onError(task: DownloadTask, tr: Throwable) {
                if (positionByUrl.containsKey(task.url)) {
                    handler.sendMessage(handler.obtainMessage(1051, task.url))
                }
            }
        }

        /**
         * Registration happens at construction, so every adapter created here needs onDestory to
         * unregister.
         */
        init {
            positionByUrl = LinkedHashMap()
            handler = Handler(Looper.getMainLooper(), this)
            val owner = context
            if (owner is LifecycleOwner) {
                owner.lifecycle.addObserver(this)
            }
            ChatHelper.getInstance().addDownloadListener(downloadListener)
        }

        /**
         * Progress redraws the cell unless its mapped position is -2; an unmapped URL falls back
         * to 0. Completion posts a VpbPropHolder event only when the position is mapped, in range
         * and holds a VPBProp, then redraws. Error redraws, then shows download_failed_hint using
         * the App context.
         */
        override fun handleMessage(msg: Message): Boolean {
            val what = msg.what
            if (what == 1049) {
                val tag = msg.obj as? String
                val position = positionByUrl[tag] ?: 0
                if (defaultPosition != position) {
                    updateItem(msg)
                }
                return true
            } else if (what == 1050) {
                val tag = msg.obj as? String
                val position = positionByUrl[tag]
                if (position != null && position < itemCount) {
                    val item = getItem(position)
                    if (item is VPBProp) {
                        postEvent(VpbPropHolder(item))
                    }
                }
                updateItem(msg)
                return true
            } else if (what == 1051) {
                updateItem(msg)
                val context = App.getContext()
                ToastUtils.showToast(context, R.string.download_failed_hint)
                return true
            }
            // Other codes are reported unhandled.
            return false
        }

        /**
         * Runs on ON_DESTROY and from destroyItem. Clearing the map makes any later callback find
         * no URL and send nothing.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestory() {
            ChatHelper.getInstance().removeDownloadListener(downloadListener)
            handler.removeMessages(1049)
            handler.removeMessages(1050)
            handler.removeMessages(1051)
            positionByUrl.clear()
        }

        /**
         * An unmapped URL resolves to position 0; positions outside [0, itemCount) are ignored.
         */
        fun updateItem(msg: Message) {
            val tag = msg.obj as? String
            val position = positionByUrl[tag] ?: 0
            val count = itemCount
            if (position in 0 until count) {
                notifyItemChanged(position)
            }
        }

        /**
         * Returns the live map, which cells write into directly.
         */
        fun getPositionByUrl(): MutableMap<String, Int> = positionByUrl

        /**
         * Every view type gets a new VideoPropHolder tied to this adapter.
         */
        override fun createDelegate(type: Int): ItemViewBinder<D> = VideoPropHolder(this, clickListener) as ItemViewBinder<D>

        override fun getViewType(position: Int, item: D): Int = 0
    }
}
