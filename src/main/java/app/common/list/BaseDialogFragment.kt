/*
 * Base dialog fragment that tolerates a failed show and toggles the host activity's loading
 * indicator when that activity is a NabuBaseActivity. It can also give its window a transparent,
 * untitled, sliding style and dismiss itself after a delay. Delayed dismissals are held in a
 * CompositeDisposable that onDestroy clears, so a pending one cannot fire after the fragment is
 * destroyed.
 */
package app.common.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

open class  BaseDialogFragment : DialogFragment() {
  private val disposables = CompositeDisposable()

  override fun onDestroy() {
    super.onDestroy()
    disposables.clear()
  }

  override fun show(fragmentManager: FragmentManager, tag: String?) {
    try {
      super.show(fragmentManager, tag)
    } catch (exc: IllegalStateException) {
      // The IllegalStateException is not rethrown, so a failed show leaves the dialog hidden
      // without crashing the caller.
      if (isAdded) return
    }

  }

  open fun dismissActivityLoading() {
    val activity = activity
    if (activity is NabuBaseActivity) {
      activity.dismissLoading()
    }
  }

  open fun applyTransparentWindow() {
    // Does nothing before the dialog exists. requestFeature has to run before the window's content
    // is set, or Android throws.
    if (dialog != null && dialog!!.window != null) {
      dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)

      dialog!!.window?.setWindowAnimations(R.style.DialogWindowSlideInAnimation)
    }
  }

  protected fun dismissAfterDelay(delay: Long) {
    // The timer emits once after delay milliseconds and the dismissal runs on the main thread. The
    // state-loss variant avoids a crash if state was already saved.
    val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
              override fun accept(value: Long) {
                dismissAllowingStateLoss()
              }
            })
    disposables.add(disposable)
  }

  open fun showActivityLoading() {
    val activity = activity
    if (activity is NabuBaseActivity) {
      activity.showLoading(true)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
