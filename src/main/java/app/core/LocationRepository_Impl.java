/*
 * A Room DAO implementation over two tables. Feed rows belong to an (id, type) owner and point at
 * an (item_id, item_type) item; they are written, read in order and deleted either by owner or by
 * item. Activity sessions are read for a time window. The compiled statements and the insertion
 * adapter are built once in the constructor and reused on every call, each write runs in its own
 * transaction, and reads map cursor columns by position into new objects.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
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

  /**
   * Removes every Feed row that points at one item, across all owners.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Removes a whole feed: every row of one (id, type) owner.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFeed;

  private final EntityInsertionAdapter<FeedRecord> __insertionAdapterOfFeedRecord;

  public LocationRepository_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Feed` WHERE `id` = ? AND `type` = ?";
      }
    };
    this.__insertionAdapterOfFeedRecord = new EntityInsertionAdapter<FeedRecord>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE: a row that clashes with a stored one on a unique key replaces it instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `Feed` (`id`,`type`,`item_index`,`upload_timestamp`,`flags`,`item_id`,`item_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final FeedRecord entity) {
        // The bind positions must follow the column list above; bindLong widens the int fields.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.type);
        statement.bindLong(3, entity.itemIndex);
        statement.bindLong(4, entity.uploadTimestamp);
        statement.bindLong(5, entity.flags);
        statement.bindLong(6, entity.itemId);
        statement.bindLong(7, entity.itemType);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Feed` WHERE `item_id` = ? AND `item_type` = ?";
      }
    };
  }

  @Override
  public void delete(final int itemId, final int itemType) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, itemId);
    _stmt.bindLong(2, itemType);
    try {
      __db.beginTransaction();
      try {
        // The transaction commits only if the delete returns. If it throws, endTransaction rolls
        // back and the outer finally still gives the shared statement back.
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
  public List<FeedRecord> getFeed(final int id, final int type) {
    // Rows come back in item_index order, so the list is the feed's sequence; an owner with no
    // rows gives an empty list.
    final String _sql = "SELECT `id`, `type`, `item_index`, `upload_timestamp`, `flags`, `item_id`, `item_type` FROM `Feed` WHERE `id` = ? AND `type` = ? ORDER BY `item_index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    _statement.bindLong(2, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FeedRecord> _result = new ArrayList<FeedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FeedRecord _item = new FeedRecord();
        // The column indices follow the SELECT list; reordering that list means renumbering these
        // reads.
        _item.id = _cursor.getInt(0);
        _item.type = _cursor.getInt(1);
        _item.itemIndex = _cursor.getInt(2);
        _item.uploadTimestamp = _cursor.getLong(3);
        _item.flags = _cursor.getInt(4);
        _item.itemId = _cursor.getInt(5);
        _item.itemType = _cursor.getInt(6);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFeed(final int id, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeed.acquire();
    _stmt.bindLong(1, id);
    _stmt.bindLong(2, type);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFeed.release(_stmt);
    }
  }

  @Override
  public void insert(final List<FeedRecord> rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure partway through stores none of the batch.
      __insertionAdapterOfFeedRecord.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The sessions that overlap [startTime, endTime), in start order. Runs the query at once and
   * returns the list (no suspension): callers already run it off the main thread.
   */
  @Override
  public Object loadRange(final long startTime, final long endTime,
      final Continuation<? super List<UsageSession>> continuation) {
    // Overlap test with the window [100, 200): a session at 90 lasting 20 ends at 110 and is kept;
    // one at 80 lasting 20 ends at 100 and is dropped; one starting at 200 is dropped.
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
      // Returned as Object because this is a suspend signature seen from Java; the continuation is
      // never used.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
