/*
 * Implements the purchase DAO on Room. orderItems reads three columns of every purchase into
 * OrderItem objects, sorted by purchase time ascending. insert binds four values into one shared
 * prepared statement and runs it in a transaction.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  public PurchaseDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes a row that conflicts on a unique key before inserting, so the old row's
        // jwt and flags become NULL and 0.
        return "INSERT OR REPLACE INTO `Purchase` (`purchase_token`, `sku`, `purchase_time`, `order_id`, `jwt`, `flags`) VALUES (?, ?, ?, ?, NULL, 0)";
      }
    };
  }

  @Override
  public List<OrderItem> orderItems() {
    final String _sql = "SELECT `order_id`, `sku`, `purchase_time` FROM `Purchase` ORDER BY `purchase_time`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Columns are read by position, in the SELECT order: order_id, sku, purchase_time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderItem _item = new OrderItem();
        _item.orderId = _cursor.getString(0);
        _item.sku = _cursor.getString(1);
        _item.purchaseTime = _cursor.getLong(2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final String purchaseToken, final String sku, final long purchaseTime, final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    _stmt.bindString(1, purchaseToken);
    _stmt.bindString(2, sku);
    _stmt.bindLong(3, purchaseTime);
    _stmt.bindString(4, orderId);
    try {
      __db.beginTransaction();
      // endTransaction commits only if setTransactionSuccessful ran, so a failed insert rolls
      // back.
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement so the next insert can acquire it again.
      __preparedStmtOfInsert.release(_stmt);
    }
  }
}
