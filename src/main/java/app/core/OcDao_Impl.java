/*
 * Implements OcDao with Room over the Oc table. Two compiled statements are built once in the
 * constructor and reused. Each write runs in its own transaction. The range read maps cursor rows
 * to UsageInterval objects in date order.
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

import dralalio.launcher.usage.activity.UsageActivityEntry;

public final class OcDao_Impl implements OcDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  public OcDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Oc` WHERE `item_id` = ? AND `item_type` = ?";
      }
    };
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a new row that clashes with a stored one on a unique key takes its place
        // instead of failing.
        return "INSERT OR REPLACE INTO `Oc` (`date`, `time_zone_offset`, `duration`, `flags`, `item_id`, `item_type`) VALUES (?, ?, ?, ?, ?, ?)";
      }
    };
  }

  @Override
  public void delete(final long itemId, final int itemType) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the outer finally gives it back even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, itemId);
    _stmt.bindLong(2, itemType);
    try {
      // The transaction is marked successful only after the delete runs; on a throw,
      // endTransaction rolls it back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void insert(final UsageActivityEntry entry, final AppKey item) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    _stmt.bindLong(1, entry.startDate);
    _stmt.bindLong(2, entry.timeZoneOffset);
    _stmt.bindLong(3, entry.durationMs);
    _stmt.bindLong(4, entry.flags);
    // item_id gets the key's packed id, while item_type comes from the entry and not from the key.
    _stmt.bindLong(5, item.packedId());
    _stmt.bindLong(6, entry.type);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public List<UsageInterval> getItemsInRange(final long from, final long to) {
    // Half-open range: a row dated exactly at to belongs to the next range, so adjacent ranges
    // never count a row twice.
    final String _sql = "SELECT `date`, `item_type`, `duration`, `item_id`, `flags` FROM `Oc` WHERE `date` >= ? AND `date` < ? ORDER BY `date`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, from);
    _statement.bindLong(2, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UsageInterval> _result = new ArrayList<UsageInterval>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The arguments follow the SELECT column order (date, item_type, duration, item_id,
        // flags), and the stored packed id is turned back into a key.
        _result.add(new UsageInterval(_cursor.getLong(0), _cursor.getInt(1), _cursor.getLong(2),
            AppKey.ofPackedId(_cursor.getLong(3)), _cursor.getInt(4)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
