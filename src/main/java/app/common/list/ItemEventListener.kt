package app.common.list

import android.view.View

/**
 * Callbacks from list rows: whole-item actions with their data, and taps on views inside a row.
 */
interface ItemEventListener<M> {
    /**
     * Item事件
     * @param what 事件
     * @param item 数据
     */
    fun onItemAction(what: Int, item: M, position: Int)

    /**
     * Item内子控件的事件
     * @param childView 子控件
     */
    fun onChildAction(childView: View?, position: Int)
}
