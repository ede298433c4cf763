/*
 * Adapter that always shows exactly one row, holding a single LoadingView built once from context
 * and resolvedId. Every view holder wraps that same view, and each bind calls showLoading on it.
 */
package app.common.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnevex.chat.module.base.loading.LoadingView
import com.selnevex.chat.module.base.loading.LoadingViewFactory.createLoadingView

class LoadingAdapter(context: Context, resolvedId: Int) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val loadingView: LoadingView

  init {
    this.loadingView = createLoadingView(context, resolvedId)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return LoadingViewHolder()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    loadingView.showLoading()
  }

  override fun getItemCount(): Int {
    return 1
  }

  private inner class LoadingViewHolder :
    RecyclerView.ViewHolder(loadingView)
}
