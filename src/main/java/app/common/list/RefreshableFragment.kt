/*
 * Wraps a subclass's list view in a loading container and runs its data load on a background task,
 * switching between loading, content, reload and empty states. createContentView builds the view
 * tree, and loadMove, startRefresh and scheduleRefresh start a LoadTask that calls loadFromNetwork
 * off the main thread. The task hands its result back through deliverResult, which updates the
 * shared loadFlags bit set and calls onResponseReceived and onDataLoaded on success. loadFlags
 * decides whether a new load may start, and onDetach resets it to zero so the next attach loads
 * again.
 */
package app.common.list

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnevex.chat.R
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.module.base.loading.EmptyStateView
import com.selnevex.chat.module.base.loading.FailedView
import com.selnevex.chat.module.base.loading.LoadingView
import com.selnevex.chat.module.base.loading.LoadingViewFactory.createLoadingView
import com.selnevex.chat.module.base.loading.ReloadClickListener
import com.selnevex.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference
import java.util.HashMap

abstract class RefreshableFragment<P : Presenter> : BaseFragment<P>() {

    /**
     * Nothing in this class sets this to true, so onVisible takes the loadMove branch.
     */
    private var pendingRefresh = false
    private var loadOnStart = false
    /**
     * The outermost content view: the SwipeRefreshLayout when refreshing is enabled, otherwise the
     * subclass view. showContentWithFade animates its alpha.
     */
    private var mainView: View? = null
    private var loadingView: LoadingView? = null
    private var loadTask: LoadTask? = null
    // bit 1: loading, bit 2: last load failed, bit 4: loaded
    private var loadFlags = 0
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Defaults to true. The ARG_NEED_REFRESH argument can turn off the swipe-to-refresh wrapper.
     */
    private var needRefresh = true
    private var animateContent = true
    private var animDuration = 100
    private var cachedValues: HashMap<Long, Any>? = null

    protected open fun clearCachedValues() {
        cachedValues?.clear()
    }

    /**
     * Builds loadingView → SwipeRefreshLayout → subclass view, or loadingView → subclass view when
     * refreshing is disabled. The subclass view gets MATCH_PARENT params so it fills its parent.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loadingView = createLoadingView(hostActivity)
        // The reload button reruns the initial load. canLoad still gates it, so a click during a
        // running, not yet failed load does nothing.
        loadingView?.reloadClickListener = ReloadClickListener { loadMove() }
        val bundle = arguments
        if (bundle != null) {
            needRefresh = bundle.getBoolean(ARG_NEED_REFRESH, needRefresh)
        }
        if (needRefresh) {
            refreshLayout = createRefreshLayout()
            loadingView?.addView(refreshLayout)
            val mainView = createView(inflater, null)
            if (mainView != null) {
                mainView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                refreshLayout!!.addView(mainView)
            }
            this.mainView = refreshLayout
        } else {
            val mainView = createView(inflater, null)
            if (mainView != null) {
                mainView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                loadingView?.addView(mainView)
            }
            this.mainView = mainView
        }
        loadingView?.mainView = this.mainView
        return loadingView
    }

    override fun onVisible() {
        if (!pendingRefresh) {
            loadMove()
        } else if (canLoad()) {
            addLoadFlag(1)
            showContentWithFade()
            scheduleRefresh()
        }
    }

    /**
     * The view is created here but added to loadingView by the caller. A pull gesture goes through
     * refreshData, which subclasses may override.
     */
    private fun createRefreshLayout(): SwipeRefreshLayout {
        val refreshLayout = SwipeRefreshLayout(requireActivity())
        refreshLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener {
            refreshData()
        }
        return refreshLayout
    }

    protected fun setAnimDuration(dur: Int) {
        animDuration = dur
    }

    protected fun shouldAnimate(animate: Boolean) {
        animateContent = animate
    }

    open fun refreshData() {
        startRefresh()
    }

    /**
     * Only checks that no load is running and does not set the loading bit itself. It cancels any
     * earlier task and starts one with useCache true, so the task tries loadFromCache before
     * loadFromNetwork.
     */
    fun startRefresh() {
        if ((loadFlags and 1) == 0) {
            if (loadTask != null) {
                loadTask!!.cancel(true)
            }
            loadTask = LoadTask(this, true)
            loadTask!!.execute()
        }
    }

    protected open val isLoadComplete: Boolean
        get() = (loadFlags and 4) != 0

    /**
     * Allows a load when nothing is loaded yet and either no load is running or the last one
     * failed. Examples: flags 0 → true, 1 → false, 3 → true, 4 or 5 → false. After a successful
     * load, loadMove is a no-op until onDetach clears the flags.
     */
    private fun canLoad(): Boolean {
        return ((loadFlags and 1) == 0 || (loadFlags and 2) != 0)
                && (loadFlags and 4) == 0
    }

    /**
     * Initial or retry load. The loading bit is set before the task starts, so a second call made
     * before deliverResult clears it is rejected by canLoad.
     */
    protected fun loadMove() {
        if (canLoad()) {
            if (animateContent) {
                showLoading()
            }
            addLoadFlag(1)
            if (loadTask != null) {
                loadTask!!.cancel(true)
            }
            loadTask = LoadTask(this, false)
            loadTask!!.execute()
        }
    }

    private fun clearLoadFlag(flag: Int) {
        checkLoadFlag(flag)
        loadFlags = loadFlags and flag.inv()
    }

    private fun addLoadFlag(flag: Int) {
        checkLoadFlag(flag)
        loadFlags = loadFlags or flag
    }

    /**
     * Only the single bits 1, 2 and 4 are accepted. Combined masks such as 3 throw.
     */
    private fun checkLoadFlag(flag: Int) {
        if (flag != 1 && flag != 2 && flag != 4) {
            throw IllegalArgumentException("invaid load flag")
        }
    }

    protected fun showLoading() {
        if (loadingView != null) {
            loadingView!!.showLoading()
        }
    }

    private fun hideLoadingIndicator() {
        hideLoading()
    }

    private fun hideLoadingState() {
        hideLoading()
    }

    protected fun showError() {
        if (loadingView != null) {
            loadingView!!.showReload()
        }
    }

    private fun showErrorState() {
        showError()
    }

    /**
     * Puts loadingView into its empty state rather than showing content.
     */
    protected fun hideLoading() {
        if (loadingView != null) {
            loadingView!!.showEmpty()
        }
    }

    /**
     * The message argument is not shown anywhere. The call only stops the refresh spinner if it is
     * running.
     */
    protected fun showRefreshMessage(message: String) {
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout!!.isRefreshing = false
        }
    }

    /**
     * Shows the spinner at once and starts the load 500 ms later on the refresh layout's handler.
     * Without a refresh layout it starts immediately. Nothing happens while the loading bit is
     * set.
     */
    open fun scheduleRefresh() {
        if ((loadFlags and 1) == 0) {
            if (refreshLayout != null) {
                refreshLayout!!.isRefreshing = true
                refreshLayout!!.postDelayed(Runnable { startRefresh() }, 500)
            } else {
                startRefresh()
            }
        }
    }

    @Throws(Exception::class)
    protected fun loadFromCache(): ApiResponse<*>? {
        return null
    }

    protected fun handleLoadResponse(response: ApiResponse<*>?, view: EmptyStateView?): Boolean {
        return shouldShowError(view)
    }

    protected fun hasCachedData(): Boolean {
        return false
    }

    protected fun shouldShowError(stateView: EmptyStateView?): Boolean {
        return false
    }

    protected open fun interceptError(response: ApiResponse<*>?): Boolean {
        return false
    }

    private fun onResponseEmpty(response: ApiResponse<*>?) {

    }

    protected fun onLoadMoreStart() {}

    protected fun onRefreshStart() {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedValues()
    }

    /**
     * Runs on every start when ARG_LOAD_ON_START is true. canLoad stops it from reloading data
     * that is already loaded.
     */
    override fun onStart() {
        super.onStart()
        val bundle = arguments
        if (bundle != null) {
            loadOnStart = bundle.getBoolean(ARG_LOAD_ON_START, loadOnStart)
        }
        if (loadOnStart) {
            loadMove()
        }
    }

    protected open fun onResponseReceived(response: ApiResponse<*>) {}

    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View?

    @Throws(Exception::class)
    protected abstract fun loadFromNetwork(): ApiResponse<*>?

    protected abstract fun onDataLoaded(response: ApiResponse<*>)

    protected open fun onResponseError(response: ApiResponse<*>?, failedView: FailedView?): Boolean {
        return false
    }

    /**
     * Switches loadingView to content, then fades mainView from 0 to 1 over animDuration ms when
     * animation is enabled. With the default of 100 the fade lasts 100 ms.
     */
    protected fun showContentWithFade() {
        loadingView?.showContent()
        if (animateContent) {
            val alphaAnim = ObjectAnimator.ofFloat(mainView, "alpha", 0f, 1f)
            alphaAnim.duration = animDuration.toLong()
            alphaAnim.start()
        }
    }

    /**
     * Cancels any running task and clears all flags, so a later attach starts from the not-loaded
     * state.
     */
    override fun onDetach() {
        super.onDetach()
        if (loadTask != null) {
            loadTask!!.cancel(true)
        }
        this.mainView = null
        this.loadFlags = 0
    }

    /**
     * Holds the fragment only weakly so a running task does not keep a detached fragment in
     * memory. useCache is true for startRefresh and false for loadMove.
     */
    private class LoadTask constructor(fragment: RefreshableFragment<*>, private val useCache: Boolean) : CustomAsyncTask<Void, Void, ApiResponse<*>?>() {
        private val fragmentRef: WeakReference<RefreshableFragment<*>> = WeakReference(fragment)

        override fun onPreExecute() {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                if (useCache) {
                    fragment.onLoadMoreStart()
                } else {
                    fragment.onRefreshStart()
                }
            }
        }

        /**
         * Returns null if the fragment has been collected. Any exception becomes an error response
         * carrying a message, so deliverResult takes its error branch instead of the empty branch.
         */
        override fun doInBackground(vararg params: Void): ApiResponse<*>? {
            var response: ApiResponse<*>? = null
            val fragment = fragmentRef.get()
            if (fragment != null) {
                try {
                    if (useCache) {
                        response = fragment.loadFromCache()
                        if (response == null) {
                            response = fragment.loadFromNetwork()
                        }
                    } else {
                        response = fragment.loadFromNetwork()
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    response = ApiResponse<Any>().apply { setMsg("Network error!");isError = true }
                }
            }
            return response
        }

        override fun onPostExecute(result: ApiResponse<*>?) {
            deliverResult(result)
        }

        /**
         * Ignores results that arrive after the fragment is detached or has lost its context. The
         * loading bit is cleared first, so the outcome callbacks below may start another load.
         */
        private fun deliverResult(response: ApiResponse<*>?) {
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isDetached && fragment.context != null) {
                fragment.clearLoadFlag(1)
                if (response != null && !response.isEmpty) {
                    if (!response.isError) {
                        // showState
                        fragment.showContentWithFade()
                        // add loaded flag
                        fragment.addLoadFlag(4)
                        // show refresh result
                        fragment.showRefreshMessage(fragment.getString(R.string.refresh_success))
                        // call receive call back
                        fragment.onResponseReceived(response)
                        // dispatch data event
                        fragment.onDataLoaded(response)
                    } else {
                        // add error flag
                        fragment.addLoadFlag(2)
                        // show refresh error message
                        fragment.showRefreshMessage(fragment.getString(R.string.refresh_fail))
                        // On the refresh path, the error screen appears only when interceptError
                        // returns true and onResponseError does not handle the error. Otherwise
                        // the error goes to onResponseEmpty.
                        if (useCache) {
                            if (!fragment.interceptError(response)) {
                                fragment.onResponseEmpty(response)
                            } else {
                                if (!fragment.onResponseError(response, fragment.loadingView as FailedView?)) {
                                    fragment.showErrorState()
                                }
                            }
                        } else {
                            // The initial-load path always offers onResponseError first. If it
                            // returns false, loadingView shows its reload state.
                            if (!fragment.onResponseError(response, fragment.loadingView as FailedView?)) {
                                fragment.showErrorState()
                            }
                        }
                    }
                } else {
                    // A null or empty response still counts as finished: the spinner stops, the
                    // view switches to the empty state and the loaded bit is set.
                    fragment.showRefreshMessage(fragment.getString(R.string.refresh_success))
                    if (useCache && !fragment.hasCachedData()) {
                        fragment.hideLoadingState()
                    } else {
                        if (!fragment.handleLoadResponse(response, fragment.loadingView as EmptyStateView?)) {
                            fragment.hideLoadingIndicator()
                        }
                    }
                    fragment.addLoadFlag(4)
                }
            }
        }
    }

    companion object {

        /**
         * Boolean argument keys read from the fragment's arguments in onStart and
         * createContentView.
         */
        private val ARG_LOAD_ON_START = "arg_load_on_start"
        private val ARG_NEED_REFRESH = "arg_need_refresh"
    }
}
