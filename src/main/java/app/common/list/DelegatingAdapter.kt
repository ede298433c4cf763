/*
 * Shows a list of models in a RecyclerView by handing view creation and binding to binder objects
 * chosen per view type. A subclass picks a view type for each item and a binder for each type.
 * onCreateViewHolder asks that binder to build the row view, calls its onChildAction once, and
 * wraps both in a DelegateViewHolder. Each later bind goes through the holder to the same binder's
 * onItemAction.
 */
package app.common.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DelegatingAdapter<M> (context: Context?, items: MutableList<out M>?):
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items: MutableList<M>? = items as MutableList<M>?
  private val inflater = LayoutInflater.from(context)

  public fun getItem(position: Int): M? {
    // Gives null instead of throwing for a null list or a position outside 0 until size, e.g.
    // position 3 of a 3-item list gives null.
    return if (items != null && position >= 0 && position < items!!.size) items!!.get(position) else null
  }

  fun getItems(): MutableList<M>?{ return items }

  override fun getItemViewType(position: Int): Int {
    return getViewType(position, getItem(position)!!)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val obj = createDelegate(viewType)
    val view = obj?.createView(inflater, parent)
    if (obj != null) obj.onChildAction(view, viewType)
    return DelegateViewHolder<M>(view, obj)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    val item = getItem(position)
    // The cast holds because onCreateViewHolder only returns DelegateViewHolder instances.
    val dvh = holder as DelegateViewHolder<M>
    dvh.onItemAction(position, item!!, viewType)
  }

  override fun getItemCount(): Int {
    return if (items != null) items!!.size else 0
  }

  protected abstract fun getViewType(position: Int, item: M): Int
  protected abstract fun createDelegate(viewType: Int): ItemViewBinder<M>?

  class DelegateViewHolder<M>(itemView: View?,  obj: ItemViewBinder<M>?): RecyclerView.ViewHolder(itemView!!),
        ItemEventListener<M> {
    private val obj: ItemViewBinder<M>? = obj

    override fun onChildAction(view: View?, viewType: Int) { if (obj != null) obj.onChildAction(view, viewType)}

    override fun onItemAction(position: Int, item: M, viewType: Int) { if (obj != null) obj.onItemAction(position, item, viewType) }
  }
}
