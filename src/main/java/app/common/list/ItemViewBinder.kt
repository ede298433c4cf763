/*
 * Adds creating an item's view under a parent to the item event callbacks.
 */
package app.common.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ItemViewBinder<M> : ItemEventListener<M> {
    /**
     * 创建视图
     */
    fun createView(inflater: LayoutInflater, parent: ViewGroup): View
}
