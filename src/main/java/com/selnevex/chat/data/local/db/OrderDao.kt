package com.selnevex.chat.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface OrderDao {

    @Query("SELECT * FROM `order` WHERE order_id = :orderId")
    fun getOrder(orderId: String): Maybe<Order>

    /**
     * An order with an existing order_id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orders: Order): Completable

    @Query("SELECT * from `order` where status = :status and type = :channel")
    fun queryOrders(status: Int, channel: String): Maybe<List<Order>>

    /**
     * Rows are matched by order_id; the Int is the number of rows updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(orders: Order): Single<Int>
}
