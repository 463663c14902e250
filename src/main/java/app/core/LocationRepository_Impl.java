package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class LocationRepository_Impl implements LocationRepository {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LocationRepository_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Feed` WHERE `item_id` = ? AND `item_type` = ?";
      }
    };
  }

  @Override
  public void delete(final int itemId, final int itemType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, itemId);
    _stmt.bindLong(2, itemType);
    try {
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

  /**
   * The sessions that overlap [startTime, endTime), in start order. Runs the query at once and
   * returns the list (no suspension): callers already run it off the main thread.
   */
  @Override
  public Object loadRange(final long startTime, final long endTime,
      final Continuation<? super List<UsageSession>> continuation) {
    final String _sql = "SELECT `start_time`, `duration` FROM `Activity` WHERE `start_time` + `duration` > ? AND `start_time` < ? ORDER BY `start_time`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, startTime);
    _statement.bindLong(2, endTime);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UsageSession> _result = new ArrayList<UsageSession>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsageSession _item = new UsageSession();
        _item.startDate = _cursor.getLong(0);
        _item.durationMs = _cursor.getLong(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
