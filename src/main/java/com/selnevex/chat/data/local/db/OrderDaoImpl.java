/*
 * Maps Order objects to rows of the `order` table and back, and exposes one insert, one update and
 * two queries as RxJava sources that do no database work until subscribed. Insert and update run
 * prepared statements from adapters built once in the constructor, each inside its own transaction
 * on the shared RoomDatabase. The queries bind their arguments as soon as the method is called,
 * but open and read the cursor only on subscription, copying every column by name into a new
 * Order. Booleans travel as 0/1 integers and null strings as SQL NULL in both directions.
 */
package com.selnevex.chat.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class OrderDaoImpl implements OrderDao {
  /**
   * Shared database that owns the connection and transactions for every write and query below.
   */
  private final RoomDatabase db;

  /**
   * Runs INSERT OR ABORT, so inserting an Order whose order_id already exists fails with a
   * constraint error instead of replacing the row, and the returned Completable signals that
   * error.
   */
  private final EntityInsertionAdapter<Order> insertionAdapter;

  /**
   * Runs the full-row UPDATE keyed by order_id; its handle call returns how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<Order> updateAdapter;

  public OrderDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<Order>(db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow the column list, so bind index n below must stay in
        // step with the n-th column named here.
        return "INSERT OR ABORT INTO `order` (`order_id`,`uid`,`channel_name`,`product_id`,`product_type`,`price`,`currency`,`region`,`create_timestamp`,`last_modify_timestamp`,`type`,`status`,`tracked`,`check_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Order entity) {
        // Null strings are bound as SQL NULL; the schema declares order_id NOT NULL, so an Order
        // with a null orderId makes the insert fail.
        if (entity.orderId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.orderId);
        }
        if (entity.uid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uid);
        }
        if (entity.channelName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.channelName);
        }
        if (entity.productId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.productId);
        }
        if (entity.productType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.productType);
        }
        if (entity.price == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.price);
        }
        if (entity.currency == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.currency);
        }
        if (entity.region == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.region);
        }
        statement.bindLong(9, entity.createTimeStamp);
        statement.bindLong(10, entity.lastModifyTimestamp);
        if (entity.type == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.type);
        }
        statement.bindLong(12, entity.status);
        final int _tmp;
        // SQLite has no boolean type, so tracked is stored as 1 for true and 0 for false; the
        // queries read any non-zero value back as true.
        _tmp = entity.tracked ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, entity.checkCount);
      }
    };
    // Deletion adapter is built but never kept.
    new EntityDeletionOrUpdateAdapter<Order>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order` WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Order entity) {
        if (entity.orderId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.orderId);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Order>(db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 14 set every column and placeholder 15 is the WHERE key; because
        // order_id is set to the same value it is matched on, the key of a row never changes
        // through this statement.
        return "UPDATE OR ABORT `order` SET `order_id` = ?,`uid` = ?,`channel_name` = ?,`product_id` = ?,`product_type` = ?,`price` = ?,`currency` = ?,`region` = ?,`create_timestamp` = ?,`last_modify_timestamp` = ?,`type` = ?,`status` = ?,`tracked` = ?,`check_count` = ? WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Order entity) {
        if (entity.orderId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.orderId);
        }
        if (entity.uid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uid);
        }
        if (entity.channelName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.channelName);
        }
        if (entity.productId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.productId);
        }
        if (entity.productType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.productType);
        }
        if (entity.price == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.price);
        }
        if (entity.currency == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.currency);
        }
        if (entity.region == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.region);
        }
        statement.bindLong(9, entity.createTimeStamp);
        statement.bindLong(10, entity.lastModifyTimestamp);
        if (entity.type == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.type);
        }
        statement.bindLong(12, entity.status);
        final int _tmp;
        _tmp = entity.tracked ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, entity.checkCount);
        // Binds orderId a second time as the WHERE key; an Order whose id matches no row changes 0
        // rows and raises no error.
        if (entity.orderId == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.orderId);
        }
      }
    };
  }

  @Override
  public Single<Integer> update(final Order order) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        // The finally block ends the transaction either way; if an exception skips
        // setTransactionSuccessful, the write is rolled back rather than committed.
        db.beginTransaction();
        try {
          // The total is 1 when a row with the same order_id was rewritten and 0 when none
          // matched, and the Single emits that count.
          _total +=updateAdapter.handle(order);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final Order order) {
    // Completable.fromCallable ignores the returned null and completes once the insert has
    // committed, or errors if it threw.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(order);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<Order>> queryOrders(int status, String type) {
    // Because `type = ?` bound to NULL is never true in SQL, passing a null type always yields an
    // empty list rather than the rows whose type is NULL.
    final String _sql = "SELECT * FROM `order` WHERE status =? AND type =?";
    // The pooled statement is released only in finalize, when the callable is collected, so the
    // bound arguments stay valid and the returned Maybe can be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The callable always returns a list, possibly empty, so this Maybe emits a value on success
    // and never completes without one.
    return Maybe.fromCallable(new Callable<List<Order>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is looked up once by name, before the loop, so the order of columns
          // in SELECT * does not matter; a missing column throws instead of reading the wrong
          // field.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
          final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
          final int _cursorIndexOfCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
          // Sized to the row count so the list does not grow while rows are added.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            _item = new Order();
            _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
            _item.productId = _cursor.getString(_cursorIndexOfProductId);
            _item.productType = _cursor.getString(_cursorIndexOfProductType);
            _item.price = _cursor.getString(_cursorIndexOfPrice);
            _item.currency = _cursor.getString(_cursorIndexOfCurrency);
            _item.region = _cursor.getString(_cursorIndexOfRegion);
            _item.createTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            _item.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTracked);
            _item.tracked = _tmp != 0;
            _item.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or read throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<Order> getOrder(String orderId) {
    // order_id is the primary key, so this query matches at most one row.
    final String _sql = "SELECT * FROM `order` WHERE order_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return Maybe.fromCallable(new Callable<Order>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
          final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
          final int _cursorIndexOfCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "check_count");
          final Order _result;
          // With no matching row the result stays null, which makes the Maybe complete empty
          // instead of emitting.
          if(_cursor.moveToFirst()) {
            _result = new Order();
            _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.channelName = _cursor.getString(_cursorIndexOfChannelName);
            _result.productId = _cursor.getString(_cursorIndexOfProductId);
            _result.productType = _cursor.getString(_cursorIndexOfProductType);
            _result.price = _cursor.getString(_cursorIndexOfPrice);
            _result.currency = _cursor.getString(_cursorIndexOfCurrency);
            _result.region = _cursor.getString(_cursorIndexOfRegion);
            _result.createTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            _result.lastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
            _result.type = _cursor.getString(_cursorIndexOfType);
            _result.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTracked);
            _result.tracked = _tmp != 0;
            _result.checkCount = _cursor.getInt(_cursorIndexOfCheckCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Order needs no type converters because every field is a string, long, int or boolean; the
   * database reads this empty list when it gathers required converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
