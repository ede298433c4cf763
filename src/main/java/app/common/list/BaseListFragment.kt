/*
 * Drives a paged RecyclerView list. createView sets up the list, an optional header with a loading
 * placeholder, and a footer that triggers further pages. The first page arrives through
 * loadFromNetwork and onDataLoaded, or through FirstLoadTask, and passes through appendResponse,
 * which builds the adapter on the shared items list or diffs into it. Later pages run on
 * PageLoadTask, which calls back into the ResponseCallback methods here. The refreshing and
 * isLoading flags, together with isLoadComplete, keep a page request from starting while another
 * load runs, and mCurPage holds the next page number.
 */
package app.common.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevex.chat.R
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.module.base.loadmore.LoadMoreDefaultFooterView
import com.selnevex.chat.module.base.loadmore.LoadMoreListener
import com.selnevex.chat.module.base.loadmore.LoadMoreRecycleView
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * M is the item type kept in items; the fragment registers itself as the ResponseCallback that
 * PageLoadTask reports to.
 */
abstract class BaseListFragment<M, P : Presenter> : RefreshableFragment<P>(),
    ResponseCallback {
    private var recyclerView: LoadMoreRecycleView? = null

    /**
     * Null until the first page has been appended, since the adapter is only built in
     * appendResponse.
     */
    protected fun getAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }

    /**
     * Called from createView before any header or adapter is attached; the default is a vertical
     * LinearLayoutManager on the host activity.
     */
    protected open fun setLayoutManager(recyclerView: RecyclerView?) {
        recyclerView?.setLayoutManager(LinearLayoutManager(hostActivity))
    }

    /**
     * Used by FirstLoadTask for responses flagged empty; unlike onRefreshResponse it keeps the
     * loading adapter reference.
     */
    private fun onLoadResponse(response: ApiResponse<*>?) {
        appendResponse(response)
    }

    /**
     * Handles a first page or refresh. Items come from parseData with isLoad true; if that returns
     * null, the raw data is used when it is an array or any Collection, and null data gives an
     * empty page. The first call fills items and builds the adapter on that same list, while later
     * calls hand old and new contents to MatchDiffCallback.dispatchDiff.
     */
    @Suppress("UNCHECKED_CAST")
    private fun appendResponse(response: ApiResponse<*>?) {
        var newItems: MutableList<M> = ArrayList()
        val data = response?.data
        if (data != null) {
            val list = parseData(data, true)
            if (list != null) {
                newItems.addAll(list)
            } else {
                if (data.javaClass.isArray) {
                    val array = data as Array<M>
                    Collections.addAll(newItems, *array)
                } else if (data is Collection<*>) {
                    newItems.addAll(data as Collection<M>)
                }
            }
        }
        if (this.adapter == null) {
            items.addAll(newItems)
            val listAdapter = ListAdapter(hostActivity!!, items)
            adapter = listAdapter
            recyclerView?.setAdapter(listAdapter)
        } else {
            MatchDiffCallback.dispatchDiff(items, newItems, adapter!!)
        }
        // Passes null to the footer's onLoadMore, the same call the footer click makes before
        // requesting a page.
        loadMoreHelper?.onLoadMore(null)
        // The first page is loaded, the next request asks for page 2
        mCurPage = 2
    }

    /**
     * Handles a further page. The new list is the current items followed by the parsed page
     * (parseData with isLoad false), or by raw data only if it is an array or a List. The diff
     * needs an adapter, but the counter always advances: after the first page sets it to 2, a
     * successful page 2 makes the next request page 3.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(apiResponse: ApiResponse<*>) {
        var newItems: MutableList<M> = ArrayList()
        val data = apiResponse.data
        val list = parseData(data, false)
        newItems.addAll(items)
        if (list != null) {
            newItems.addAll(list)
        } else {
            if (data.javaClass.isArray) {
                val array = data as Array<M>
                Collections.addAll(newItems, *array)
            } else if (data is List<*>) {
                newItems.addAll(data as Collection<M>)
            }
        }
        if (adapter != null) {
            MatchDiffCallback.dispatchDiff(items, newItems, adapter!!)
        }
        mCurPage++
    }

    /**
     * Called by PageLoadTask after every non-null result, success or not, so the load-more
     * triggers can start another page.
     */
    override fun onComplete(apiResponse: ApiResponse<*>) {
        refreshing = false
    }

    /**
     * Loads page 1 off the main thread for the header flow and the retry view; it holds the
     * fragment weakly and drops the result if the fragment is gone, detached or has no context.
     */
    private class FirstLoadTask(fragment: BaseListFragment<*, *>) :
        CustomAsyncTask<Void?, Void?, ApiResponse<*>?>() {
        private val fragmentRef: WeakReference<BaseListFragment<*, *>>

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun doInBackground(vararg voids: Void?): ApiResponse<*>? {
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isDetached && fragment.context != null) {
                // Blocks the load-more triggers while the first page is in flight; reset in
                // onPostExecute.
                fragment.isLoading = true
                val response = fragment.requestPage(true, 0, 1)
                // A null result from requestPage becomes an empty, non-error response, so
                // onPostExecute still takes one of its branches.
                return response ?: ApiResponse<Any>().also {
                    it.data = null
                    it.isError = false
                }
            }
            return null
        }

        override fun onPostExecute(response: ApiResponse<*>?) {
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isDetached && fragment.context != null && response != null) {
                // Errors install a retry handler on the loading view, responses flagged empty go
                // to onLoadResponse, and anything else goes to onRefreshResponse.
                if (response.isError) {
                    fragment.updateFooter(response)
                } else if (response.isEmpty) {
                    fragment.onLoadResponse(response)
                } else {
                    fragment.onRefreshResponse(response)
                }
                fragment.isLoading = false
            }
        }
    }

    /**
     * Drops the loading adapter reference before appending, so updateFooter finds no retry view
     * after this.
     */
    private fun onRefreshResponse(response: ApiResponse<*>?) {
        mLoadingAdapter = null
        appendResponse(response)
    }

    /**
     * Hook turning raw data into items; isLoad is true for the first page or a refresh and false
     * for later pages. Returning null makes callers fall back to treating the data as an array or
     * collection.
     */
    protected open fun parseData(data: Any?, isLoad: Boolean): List<M>? {
        return null
    }

    // region 分页加载

    private var mCurPage: Int = 1
    /**
     * Starts true; setNeedLoadMore(false) must run before createView to turn paging off, since the
     * NEED_LOAD_MORE argument is only read while this is still true.
     */
    private var needLoadMore = true
    protected fun setNeedLoadMore(needLoadMore: Boolean) {
        this.needLoadMore = needLoadMore
    }

    /**
     * Placeholder adapter shown under the header until the first page replaces it; it also
     * supplies the retry view for updateFooter.
     */
    private var mLoadingAdapter: LoadingAdapter? = null
    private var isLoading: Boolean = false

    /**
     * Set to the footer view only when paging is on; otherwise null, so every footer call is
     * skipped.
     */
    private var loadMoreHelper: LoadMoreListener? = null
    /**
     * Checked by the scroll trigger only; returning false makes reaching the end disable load-more
     * through onFailure. The footer click ignores it.
     */
    open fun canLoadMore(): Boolean {
        return true
    }

    /**
     * Fetches the next page through fetchData off the main thread; the callback is held weakly and
     * must also be a Fragment, since onPostExecute casts it.
     */
    inner class PageLoadTask(fragment: ResponseCallback) :
        CustomAsyncTask<Void?, Void?, ApiResponse<*>?>() {
        private val fragmentRef: WeakReference<ResponseCallback>

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun doInBackground(vararg voids: Void?): ApiResponse<*>? {
            val fragmentR = fragmentRef.get()
            if (fragmentR != null) {
                // Any exception is printed and turned into an error response, so the footer is
                // told of the failure.
                try {
                    return fragmentR.fetchData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val response = ApiResponse<Any>()
                response.isError = true
                return response
            }
            return null
        }

        override fun onPostExecute(apiResponse: ApiResponse<*>?) {
            val fragmentR = fragmentRef.get()
            if (fragmentR != null) {
                val fragment: Fragment = fragmentR as Fragment
                if (!fragment.isDetached && fragment.context != null) {
                    // Non-empty results go to onResponse, or to onSuccess2 when flagged as an
                    // error; empty ones go to onFailure, which stops paging. A null result calls
                    // nothing, so refreshing stays set.
                    if (apiResponse != null && !apiResponse.isEmpty) {
                        if (!apiResponse.isError) {
                            fragmentR.onResponse(apiResponse)
                        } else {
                            fragmentR.onSuccess2(apiResponse)
                        }
                    } else if (apiResponse != null) {
                        fragmentR.onFailure(apiResponse)
                    }
                    if (apiResponse != null) {
                        fragmentR.onComplete(apiResponse)
                    }
                }
            }
        }
    }

    /**
     * Hands the error's code and message to the footer after a failed page load.
     */
    override fun onSuccess2(apiResponse: ApiResponse<*>) {
        loadMoreHelper?.onLoadError(null, apiResponse.code, apiResponse.msg)
    }

    /**
     * Ends paging by stopping the footer's loading state and disabling load-more; used both for an
     * empty page and when canLoadMore returns false.
     */
    override fun onFailure(apiResponse: ApiResponse<*>?) {
        loadMoreHelper?.setLoading(null, false)
        recyclerView?.setLoadMoreEnabled(false)
    }

    /**
     * Paging triggers are wired before the layout manager; the header, loading adapter and
     * loadMove call only happen when createHeaderHolder returns a binder.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.fragment_recycleview, container)

        recyclerView = view.findViewById<LoadMoreRecycleView>(R.id.recycle_view)
        recyclerView?.setItemAnimator(null)

        setAnimDuration(0)

        val args = this.arguments
        // An argument can turn paging off but never back on once a subclass disabled it; a missing
        // key keeps it on.
        if (needLoadMore && args != null) {
            needLoadMore = args.getBoolean("NEED_LOAD_MORE", true)
        }
        if (needLoadMore) {
            val defaultFooterView = LoadMoreDefaultFooterView(hostActivity)
            recyclerView?.setLoadMoreFooterView(defaultFooterView)
            defaultFooterView.setOnClickListener {
                // Only one load at a time: no request while refreshing, while isLoadComplete is
                // false, or while the first page loads. Any earlier page task is cancelled before
                // a new one starts.
                if (!refreshing && isLoadComplete && !isLoading) {
                    loadMoreHelper?.onLoadMore(null)
                    refreshing = true
                    if (mLoadTask != null) {
                        mLoadTask!!.cancel(true)
                    }
                    mLoadTask = PageLoadTask(this@BaseListFragment)
                    mLoadTask!!.execute()
                }
            }
            loadMoreHelper = defaultFooterView
            recyclerView?.setOnLoadMoreListener {
                if (!refreshing && isLoadComplete && !isLoading) {
                    if (canLoadMore()) {
                        refreshing = true


                        if (mLoadTask != null) {
                            mLoadTask!!.cancel(true)
                        }
                        mLoadTask = PageLoadTask(this@BaseListFragment)
                        mLoadTask!!.execute()
                    } else {
                        // 到底了
                        onFailure(null)
                    }
                }
            }
        } else {
            recyclerView?.setLoadMoreEnabled(false)
        }

        setLayoutManager(recyclerView)
        // With a header, the list first shows the header plus a loading placeholder of
        // list_loading_height, and viewReady lets loadFromNetwork try local data.
        headerHolder = createHeaderHolder()
        if (headerHolder != null) {
            val inflater = LayoutInflater.from(hostActivity)
            headerView = headerHolder?.createView(inflater, recyclerView!!)
            headerHolder?.onChildAction(headerView, 0)
            recyclerView?.addHeaderView(headerView)
            mLoadingAdapter =
                LoadingAdapter(hostActivity!!, ResourceUtils.getDimensionPixelSize2(R.dimen.list_loading_height))
            recyclerView?.setAdapter(mLoadingAdapter)
            viewReady = true
            shouldAnimate(false)
            loadMove()
        }

        return view
    }

    /**
     * Set only on the header path of createView; while false, loadFromNetwork never tries local
     * data.
     */
    private var viewReady = false
    /**
     * Records whether the last loadFromNetwork result came from loadLocalData, which decides how
     * onDataLoaded treats it.
     */
    private var usingCache = false
    /**
     * Hook for cached data; showError receives the negation of isLoadComplete. Returning null
     * falls through to a network request.
     */
    protected open fun loadLocalData(showError: Boolean): ApiResponse<*>? {
        return null
    }

    /**
     * With a header ready, local data is tried first and returned as-is; otherwise page 1 is
     * requested as a refresh from position 0.
     */
    protected override fun loadFromNetwork(): ApiResponse<*>? {
        usingCache = false
        if (viewReady) {
            val apiResponse = loadLocalData(!isLoadComplete)
            if (apiResponse != null) {
                usingCache = true
                return apiResponse
            }
        }
        return requestPage(true, 0, 1)
    }

    /**
     * Network results, or any result when the header path never ran, are appended as the first
     * page.
     */
    override fun onDataLoaded(apiResponse: ApiResponse<*>) {
        if (!viewReady || !usingCache) {
            appendResponse(apiResponse)
        } else {
            // Cached data goes to the header, then the list itself is loaded
            headerHolder?.onItemAction(0, apiResponse.data!!, 0)
            startFirstLoad()
        }
    }

    /**
     * Requests the next page as a non-refresh with the item count as position; with 20 items and
     * mCurPage 2 this calls requestPage(false, 20, 2).
     */
    override fun fetchData(): ApiResponse<*>? {
        return requestPage(false, items.size, mCurPage)
    }

    protected abstract fun requestPage(isRefresh: Boolean, position: Int, curPage: Int): ApiResponse<*>?

    private var mLoadTask: PageLoadTask? = null
    // endregion

    // region 列表

    private var adapter: DelegatingAdapter<*>? = null

    /**
     * True while a page request runs; set by the load-more triggers and cleared in onComplete.
     */
    private var refreshing = false
    /**
     * Backs the ListAdapter directly once it exists, so subclasses see the same list the adapter
     * shows.
     */
    protected val items: MutableList<M> = ArrayList()

    private var headerView: View? = null
    protected open fun createHeaderHolder(): ItemViewBinder<Any>? {
        return null
    }

    private var headerHolder: ItemViewBinder<Any>? = null

    /**
     * Acts only while the loading placeholder is the list's adapter; tapping its loading view
     * retries the first load. The response is not read.
     */
    private fun updateFooter(response: ApiResponse<*>?) {
        var retryView: View? = null

        if (recyclerView?.getIAdapter() != null && (recyclerView?.getIAdapter() is LoadingAdapter)) {
            val loadingAdapter = mLoadingAdapter
            if (loadingAdapter != null) {
                retryView = loadingAdapter.loadingView
            }
            retryView?.setOnClickListener(View.OnClickListener {
                startFirstLoad()
            })
        }
    }

    /**
     * Cancels any running first-load task before starting a new one, so a retry tap does not leave
     * two running.
     */
    private fun startFirstLoad() {
        if (firstLoadTask != null) {
            firstLoadTask!!.cancel(true)
        }
        firstLoadTask = FirstLoadTask(this@BaseListFragment)
        firstLoadTask!!.execute()
    }

    /**
     * Default puts every item in view type 0.
     */
    protected open fun getItemViewType(position: Int, t: M): Int {
        return 0
    }

    /**
     * Must return a binder for items of type M; ListAdapter casts it unchecked.
     */
    protected abstract fun createViewHolder(viewType: Int): ItemViewBinder<*>?

    private inner class ListAdapter(context: Context, timelineData: MutableList<M>) :
        DelegatingAdapter<M>(context, timelineData) {
        // Delegates to the fragment's hooks so subclasses control view types and binders.
        override fun getViewType(position: Int, t: M): Int {
            return this@BaseListFragment.getItemViewType(position, t)
        }

        @Suppress("UNCHECKED_CAST")
        override fun createDelegate(viewType: Int): ItemViewBinder<M> {
            return createViewHolder(viewType) as ItemViewBinder<M>
        }
    }

    private var firstLoadTask: FirstLoadTask? = null

    /**
     * Cancels any running page or first-load task when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mLoadTask != null) {
            mLoadTask!!.cancel(true)
        }

        if (firstLoadTask != null) {
            firstLoadTask!!.cancel(true)
        }
    }

    // endregion
}
