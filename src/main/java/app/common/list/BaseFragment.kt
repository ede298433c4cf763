/*
 * Base fragment that builds one RelativeLayout from optional header, content, footer and overlay
 * views supplied by subclasses. It also runs a delayed visibility callback through its own
 * Handler. onAttach creates the handler and presenter, and onActivityCreated and
 * setUserVisibleHint each reschedule a single initial-load message, which reaches onMessage and
 * then onVisible or onHidden. onDetach clears queued messages and drops the handler, presenter and
 * activity, while disposables and the progress dialog are released in onDestroy.
 */
package app.common.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.selnevex.chat.R
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.widget.Toolbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseFragment<P : Presenter?> : Fragment(), LifecycleHost {
  /**
   * Set in onActivityCreated. The initial-load message triggers onVisible or onHidden only once
   * this is true.
   */
  private var created = false
  protected var handler: FragmentHandler? = null
  protected var hostActivity: Activity? = null
  protected var presenter: P? = null
  private var userVisible = false
  private var materialDialog: MaterialDialog? = null

  protected var toolbar: Toolbar? = null
  protected val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Removing the pending message before posting a new one merges repeated calls. For example,
   * setUserVisibleHint(true) at 0 ms and onActivityCreated at 5 ms leave one message firing at
   * about 25 ms, so onVisible runs once. Before onAttach the handler is null and nothing is
   * queued.
   */
  private fun scheduleInitialLoad() {
    if (handler != null) {
      removeMessages(MESSAGE_INITIAL_LOAD)
      sendDelayedMessage(MESSAGE_INITIAL_LOAD, MESSAGE_INITIAL_LOAD_DELAY)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    created = true
    scheduleInitialLoad()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The context must be an Activity; any other context makes this cast throw.
    hostActivity = context as Activity?

    handler = FragmentHandler(this)

    // A new presenter is made on every attach, since onDetach sets it back to null.
    presenter = createPresenter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    val contentFirst = isContentFirst()
    val noFooter = hasNoFooter()

    // Root for all parts. Later children are drawn over earlier ones, so the add order below
    // decides stacking.
    val rootView = RelativeLayout(hostActivity)
    rootView.id = R.id.base_fragment_root_id
    rootView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    )

    // Create content view first to attach to root view only if needed
    var contentView = createContentView(inflater, null, savedInstanceState)

    // Generate and ensure content view has an ID if it was created
    if (contentView != null) {
      // Content is inflated with no parent, so its layout params are replaced below, and it gets a
      // fallback id when it has none.
      if (contentView.id == View.NO_ID) {
        // Use a more specific ID if View.NO_ID is detected
        contentView.id = R.id.base_fragment_content_id
      }
    }

    var headerView: View? = null
    var footerView: View? = null
    var overlayView: View? = null

    // Here content fills the root and the header is added after it, so the header is drawn over
    // the content instead of pushing it down.
    if (contentFirst) { // Content view first logic
      if (contentView != null) {
        // Default layout params to fill parent
        val contentParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        contentView.layoutParams = contentParams
        rootView.addView(contentView)
      }

      // Create header view on top of content
      headerView = createHeaderView(inflater, rootView, savedInstanceState)
      if (headerView != null) {
        // Skipped when ViewUtils.isChildOf reports the header already under rootView, because
        // adding a view that already has a parent throws.
        if (!ViewUtils.isChildOf(rootView, headerView)) {
          rootView.addView(headerView)
        }
      }
    } else { // Header view first logic
      // Create header view first
      headerView = createHeaderView(inflater, rootView, savedInstanceState)
      if (headerView != null) {
        if (!ViewUtils.isChildOf(rootView, headerView)) {
          rootView.addView(headerView)
        }
      }

      // Attach content view below header
      if (contentView != null) {
        // Default layout params to fill parent
        val contentParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (headerView != null) {
          // Takes the root's first child instead of the returned view. In this branch only header
          // views have been added so far, and this also covers a header inflated with
          // attachToRoot, where the returned view is rootView itself.
          val headerViewId = rootView.getChildAt(0)
          headerView = headerViewId
          // Ensure the header view (which is now the first child) has an ID
          if (headerViewId.id == View.NO_ID) {
            // RelativeLayout.BELOW needs a real id, so a fallback id is set.
            headerViewId.id = R.id.base_fragment_title_id
          }
          // Apply layout rule to place content below header
          contentParams.addRule(RelativeLayout.BELOW, headerViewId.id)
        }
        contentView.layoutParams = contentParams
        rootView.addView(contentView)
      }
    }

    // Create and attach footer view
    footerView = createFooterView(inflater, null)
    if (footerView != null) {
      val footerParams = RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.WRAP_CONTENT
      )
      // The footer is pinned to the bottom at its own height and added after content, so it draws
      // over it.
      footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      footerView.layoutParams = footerParams
      rootView.addView(footerView)

      // Place content above footer unless disabled
      if (!noFooter && contentView != null) {
        // Ensure footer view has an ID
        if (footerView.id == View.NO_ID) {
          footerView.id = R.id.base_fragment_footer_id
        }

        // Both branches above gave content RelativeLayout.LayoutParams, so this cast holds. The
        // ABOVE rule makes content end where the footer starts instead of running under it.
        val contentParams = contentView.layoutParams as RelativeLayout.LayoutParams
        contentParams.addRule(RelativeLayout.ABOVE, footerView.id)
        contentView.layoutParams = contentParams
      }
    }

    // Create and attach overlay view last to be on top
    overlayView = createOverlayView(inflater, rootView, savedInstanceState)
    // The overlay is added last so it draws over header, content and footer.
    if (overlayView != null) {
      if (!ViewUtils.isChildOf(rootView, overlayView)) {
        rootView.addView(overlayView)
      }
    }

    // The toolbar is looked up only inside the header; with no header it stays unchanged.
    bindToolbar(headerView)

    return rootView
  }

  override fun onDestroy() {
    dismissDialog()
    super.onDestroy()
    // After dispose, any disposable later added to this composite is disposed at once.
    disposables.dispose()
    disposables.clear()
  }

  override fun onDetach() {
    super.onDetach()

    // A null token removes every pending message and runnable, so no initial load or posted task
    // reaches a detached fragment.
    if (handler != null) handler!!.removeCallbacksAndMessages(null)

    presenter = null
    hostActivity = null
    // With handler null, removeMessages, sendDelayedMessage and both post helpers do nothing until
    // the next onAttach.
    handler = null
  }

  override fun setUserVisibleHint(visible: Boolean) {
    super.setUserVisibleHint(visible)
    userVisible = visible
    // A visibility change reschedules the initial load, so onVisible or onHidden follows it once
    // the activity is created.
    scheduleInitialLoad()
  }

  open fun dismissDialog() {
    if (materialDialog != null && materialDialog!!.isShowing) {
      materialDialog!!.dismiss()
    }
  }

  /**
   * Streams converted with this are disposed when the fragment reaches ON_DESTROY.
   */
  override fun <X : Any> bindLifecycle(): AutoDisposeConverter<X> =
    AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))

  fun removeMessages(what: Int) {
    if (handler != null) handler!!.removeMessages(what)
  }

  /**
   * Every message goes to onMessage first. The initial-load code then also picks onVisible or
   * onHidden from the latest visibility hint, so subclass codes sent through sendDelayedMessage
   * should differ from it.
   */
  private fun processMessage(message: Message) {
    onMessage(message)

    if (message.what == MESSAGE_INITIAL_LOAD && created) {
      if (userVisible) {
        onVisible()
      } else {
        onHidden()
      }
    }
  }

  fun sendDelayedMessage(what: Int, delay: Long) {
    if (handler != null) handler!!.sendEmptyMessageDelayed(what, delay)
  }

  fun postRunnable(runnable: Runnable) {
    if (handler != null) handler!!.post(runnable)
  }

  fun postRunnableDelayed(runnable: Runnable, delay: Long) {
    if (handler != null) handler!!.postDelayed(runnable, delay)
  }

  private fun bindToolbar(headerView: View?) {
    if (headerView != null) {
      toolbar = headerView.findViewById<Toolbar>(R.id.tool_bar)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  protected open fun onVisible() {
  }

  protected open fun onHidden() {
  }

  open fun showMessageDialog(content: String, canceled: Boolean) {
    // Only one dialog is kept; an earlier one is dismissed before being replaced.
    if (materialDialog != null) materialDialog!!.dismiss()

    // Builds an indeterminate progress dialog showing content, and canceled sets whether the user
    // can cancel it.
    materialDialog = MaterialDialog.Builder(requireContext())
            .content(content)
            .cancelable(canceled)
            .progress(true, -1)
            .build()

    materialDialog?.show()
  }

  protected fun isContentFirst(): Boolean = false

  override fun getLifecycleHost(): LifecycleHost {
    return this
  }

  protected open fun createHeaderView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? = null

  protected fun hasNoFooter(): Boolean = false

  protected open fun createOverlayView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? = null

  open fun createPresenter(): P? = null

  /**
   * Unlike the other factories, it gets no savedInstanceState and is called with a null container.
   */
  protected open fun createFooterView(inflater: LayoutInflater, container: ViewGroup?): View? = null

  protected open fun createContentView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? = null

  protected open fun onMessage(msg: Message) {
  }

  /**
   * Holds the fragment weakly so queued messages don't keep it alive, and a message arriving after
   * it is collected or detached is dropped. The no-argument Handler binds to the Looper of the
   * constructing thread, which is the one running onAttach.
   */
  class FragmentHandler(fragment: BaseFragment<*>) : Handler() {
    private val fragmentRef = WeakReference(fragment)

    override fun handleMessage(msg: Message) {
      val fragment = fragmentRef.get()
      if (fragment != null && !fragment.isDetached) {
        dispatchMessage(fragment, msg)
      }
    }
  }

  companion object {
    private const val MESSAGE_INITIAL_LOAD = 10010
    /**
     * The short delay lets calls that arrive close together collapse into one initial load.
     */
    private const val MESSAGE_INITIAL_LOAD_DELAY = 20L

    private fun dispatchMessage(fragment: BaseFragment<*>, message: Message?) {
      fragment.processMessage(message!!)
    }
  }
}
