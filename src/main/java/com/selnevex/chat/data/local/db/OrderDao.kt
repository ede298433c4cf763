package com.selnevex.chat.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.ub1cue2f_2
import io.reactivex.rxjava3.core.ub1euea3_2
import io.reactivex.rxjava3.core.uc59uddb

@Dao
interface OrderDao {

    @Query("SELECT * FROM `order` WHERE uid = :orderId")
    fun getOrder(orderId: String): ub1cue2f_2<Order>

    /**
     * A recordId of 0 lets Room generate a new key; an existing recordId replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orders: Order): ub1euea3_2

    @Query("SELECT * from `order` where status = :status or channelName = :channel")
    fun queryOrders(status: Int, channel: String): ub1cue2f_2<List<Order>>

    /**
     * Rows are matched by recordId; the Int is the number of rows updated.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(orders: Order): uc59uddb<Int>
}
