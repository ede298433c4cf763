/*
 * Wraps the Room database named "user" for the order table: each method starts one RxJava call on
 * the io scheduler and handles its result on the Android main thread. Query results go to a
 * TypedCallback, while writes only log success or failure and give the caller nothing back. One
 * shared instance comes from getInstance, and creating it builds the database. registerKey keeps
 * an in-memory set of keys apart from the database, which lasts as long as the instance.
 */
package com.selnevex.chat.data.local.db

import android.text.TextUtils
import androidx.room.Room
import app.common.callback.TypedCallback
import com.selnevex.chat.app.App
import com.selnevex.chat.util.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 订单查询数据库db 辅助类
 */
class OrderDbHelper {
    companion object {
      private var instance: OrderDbHelper? = null
        /**
         * Double-checked creation under a lock on the UserDatabase class, so concurrent first
         * callers share one helper and one database.
         */
        fun getInstance():OrderDbHelper{
            if (instance == null) {
                synchronized(UserDatabase::class.java) {
                    if (instance == null) {
                        instance = OrderDbHelper()
                    }
                }
            }
            return instance!!
        }
    }


    /**
     * Built once per helper instance, so every call goes through the same Room database.
     */
    private  val database: UserDatabase = Room.databaseBuilder(App.getContext(), UserDatabase::class.java, "user").build()


    fun updateOrder(order: Order) {
        // Rows are matched by order_id; if none matches, the update counts zero rows and the
        // success branch still logs.
        database.orderDao().update(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(
                            "DBHelper",
                            String.format("updateOrder success:%s ", order.toString())
                    )
                }, {
                    Logger.error(
                            "DBHelper",
                            String.format("updateOrder error:%s ", it.message)
                    )
                })
    }

    fun createOrder(order: Order) {
        // Success logs the order object as passed in, not a row read back from the table.
        database.orderDao().insert(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(
                            "DBHelper",
                            String.format("createOrder success:%s ", order.toString())
                    )
                }, {
                    Logger.error(
                            "DBHelper",
                            String.format("createOrder error:%s ", it.message)
                    )
                })
    }

    private val seenKeys: MutableSet<String?>

    init {
        // Keys are never removed, so a key stays seen for the life of the helper.
        seenKeys = LinkedHashSet()
    }

    /** 空 key 返回 true；首次出现的 key 记录并返回 true，重复出现返回 false */
    fun registerKey(key: String?): Boolean {
        // Null and empty keys are never stored, so they return true on every call.
        if (TextUtils.isEmpty(key)) {
            return true
        }
        // For example, registerKey("a") returns true the first time and false on every later call.
        if (seenKeys.contains(key)) {
            return false
        }
        seenKeys.add(key)
        return true
    }

    ///////////////////////////////////////////////////////////////////////////////
    // 查询相关
    ///////////////////////////////////////////////////////////////////////////////
    /** 按渠道查询未支付订单 */
    private fun queryAllUnPayOrders(
        channel: String,
        callback: TypedCallback<List<Order>?>?
    ) {
        // Passes status 0 and compares channel with the type column, not channel_name.
        database.orderDao().queryOrders(0, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback?.onItem(it)
                    Logger.info(
                            "DBHelper",
                            String.format("queryAllUnPayOrders success:%s ", it.size)
                    )
                }) {
                    // On error the callback gets null instead of a list, so null means the query
                    // failed.
                    callback?.onItem(null)
                    Logger.error(
                            "DBHelper",
                            String.format("queryAllUnPayOrders error:%s ", it.message)
                    )
                }
    }

    fun queryAllUnPayOrders(listener: TypedCallback<List<Order>?>) {
        // The channel is fixed to "web", matched against the type column.
        queryAllUnPayOrders("web", listener)
    }

    fun getOrder(orderId: String, callback: TypedCallback<Order?>?) {
        // The callback gets exactly one value: the order, or null both when no row matches and
        // when the query fails.
        database.orderDao().getOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback?.onItem(it)
                }, {
                    callback?.onItem(null)
                    Logger.error(
                            "DBHelper",
                            String.format("getOrder error:%s ", it.message)
                    )
                }, {
                    // No such order: the Maybe completes empty, and the callback gets null.
                    callback?.onItem(null)
                })
    }
}
