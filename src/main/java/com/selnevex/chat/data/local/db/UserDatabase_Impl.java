/*
 * Supplies the SQLite open helper for a database holding the single `order` table, together with
 * one lazily created OrderDaoImpl. The open helper calls the delegate to create the tables on a
 * new file, to drop them on destructive migration, and to compare the table found on disk with the
 * expected columns. The identity hash stored in room_master_table is compared with the one passed
 * here, so opening a file built for another schema fails or migrates. The invalidation tracker
 * watches `order`, and clearAllTables empties that table.
 */
package com.selnevex.chat.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Volatile so that a DAO published by one thread inside the lock is fully visible to another
   * thread reading it on the lock-free path in orderDao.
   */
  private volatile OrderDao _orderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1, which the open helper uses to decide whether a
    // migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks are told after the drop, so they observe a database whose old data is already
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `order`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // order_id is the primary key and is NOT NULL, and every column backed by a primitive
        // field is NOT NULL because the DAO always binds a number for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order` (`order_id` TEXT NOT NULL, `uid` TEXT, `channel_name` TEXT, `product_id` TEXT, `product_type` TEXT, `price` TEXT, `currency` TEXT, `region` TEXT, `create_timestamp` INTEGER NOT NULL, `last_modify_timestamp` INTEGER NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `check_count` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row in room_master_table, so rerunning creation
        // rewrites the stored identity hash instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1265049c0747563b62da7b753b34d18c')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded before the invalidation tracker starts and before user
        // callbacks run, so both can already use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Arguments are name, SQL type, not-null flag and primary-key position; order_id is
        // position 1 and every other column is 0, matching PRIMARY KEY(`order_id`) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<String, TableInfo.Column>(14);
        _columnsOrder.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, 1));
        _columnsOrder.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsOrder.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
        _columnsOrder.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
        _columnsOrder.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, 1));
        _columnsOrder.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsOrder.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsOrder.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsOrder.put("create_timestamp", new TableInfo.Column("create_timestamp", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("last_modify_timestamp", new TableInfo.Column("last_modify_timestamp", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("tracked", new TableInfo.Column("tracked", "INTEGER", true, 0, null, 1));
        _columnsOrder.put("check_count", new TableInfo.Column("check_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrder = new TableInfo("order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
        final TableInfo _existingOrder = TableInfo.read(_db, "order");
        // Any difference in columns, types, nullability or key makes opening fail with a message
        // listing both the expected and the found layout.
        if (!_infoOrder.equals(_existingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "order(com.selnevex.chat.data.local.db.Order).\n"
                  + " Expected:\n" + _infoOrder + "\n"
                  + " Found:\n" + _existingOrder);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "1265049c0747563b62da7b753b34d18c", "eff99ee67d694e116aa23369e6cd3533");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name)
        .callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting rows and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `order`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends; VACUUM runs only when no outer transaction
      // is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only changes to `order` are reported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "order");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OrderDao.class, OrderDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OrderDao orderDao() {
    // After the first call this returns without locking; the synchronized block makes concurrent
    // first calls build one OrderDaoImpl rather than two.
    if (_orderDao != null) {
      return _orderDao;
    }
    synchronized (this) {
      if (_orderDao == null) {
        _orderDao = new OrderDaoImpl(this);
      }
      return _orderDao;
    }
  }
}
