/*
 * Declares the Room database holding the Order table, schema version 1, reached through orderDao.
 */
package com.selnevex.chat.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Order::class], version = 1, exportSchema = false)
abstract class UserDatabase: RoomDatabase() {
    abstract fun orderDao():OrderDao
}
