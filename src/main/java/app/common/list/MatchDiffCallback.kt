/*
 * Drives DiffUtil over two lists, where a null list counts as empty. Equal items count as the same
 * item, and equal hash codes (null as 0) count as unchanged content. dispatchDiff is the only way
 * to create it.
 */
package app.common.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class MatchDiffCallback private constructor(private val oldList: List<*>?, private val newList: List<*>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList!![oldItemPosition]
        val newItem = newList!![newItemPosition]
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList!![oldItemPosition]
        val newItem = newList!![newItemPosition]
        return (oldItem?.hashCode() ?: 0) == (newItem?.hashCode() ?: 0)
    }

    companion object {

        fun <E> dispatchDiff(oldList: MutableList<E>, newList: List<E>, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            val diffResult = DiffUtil.calculateDiff(
                MatchDiffCallback(oldList, newList))
            // The diff is computed before oldList is cleared because the callback reads oldList;
            // the adapter is notified only after it holds the new items.
            oldList.clear()
            oldList.addAll(newList)
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

}
