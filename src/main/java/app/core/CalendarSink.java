/*
 * Maps CalendarEvent objects to rows of the Shortcut table and back by hand, with Room's adapters
 * and cursors. Insert, update and delete each run in their own transaction; reads go through
 * DBUtil.query and one shared mapper, query, which fills the text and number columns but not the
 * icon. The icon blob is read only by iconFor, which fills nothing else. Every pooled statement
 * and cursor is released in a finally block.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** Room implementation of {@link CalendarDao} on the Shortcut table. */
public final class CalendarSink implements CalendarDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<CalendarEvent> __updateAdapterOfCalendarEvent;

  private final EntityInsertionAdapter<CalendarEvent> __insertionAdapterOfCalendarEvent;

  /**
   * One compiled DELETE shared across calls; delete acquires it and must release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CalendarSink(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarEvent = new EntityInsertionAdapter<CalendarEvent>(__db) {
      @Override
      protected String createQuery() {
        // No id is written, and original_icon_color, fallback_app_id, usage, rank and icon_color
        // are set to a literal 0, which leaves 14 placeholders bound below in column order.
        return "INSERT OR ABORT INTO `Shortcut` (`package_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon_color`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`rank`,`icon`,`icon_color`) VALUES (?,?,?,?,?,?,?,?,?,0,?,?,0,?,0,?,0,?,0)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CalendarEvent entity) {
        // bindString rejects null, so badgeId, shortcutId, intentsText, extra, label and labelKey
        // must be set before an insert; only originalLabel, iconRes and iconBytes are bound as
        // NULL when absent.
        statement.bindString(1, entity.badgeId);
        statement.bindLong(2, entity.badgeType);
        statement.bindString(3, entity.shortcutId);
        statement.bindString(4, entity.intentsText);
        statement.bindString(5, entity.extra);
        statement.bindString(6, entity.label);
        if (entity.originalLabel == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.originalLabel);
        }
        statement.bindString(8, entity.labelKey);
        statement.bindLong(9, entity.flags);
        // Placeholder 10 is time_stamp, which comes after the literal original_icon_color in the
        // column list.
        statement.bindLong(10, entity.timeStamp);
        statement.bindLong(11, entity.kind);
        statement.bindLong(12, entity.group);
        if (entity.iconRes == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.iconRes);
        }
        if (entity.iconBytes == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, entity.iconBytes);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Shortcut` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      protected String createQuery() {
        // Rewrites every column except the icon, the two colours, fallback_app_id, usage and rank,
        // matched by id; those keep their stored values, so updateEvent leaves a saved icon as it
        // was.
        return "UPDATE OR ABORT `Shortcut` SET `id` = ?,`package_name` = ?,`user` = ?,`shortcut_id` = ?,`launch_intents` = ?,`label` = ?,`original_label` = ?,`normalized_label` = ?,`flags` = ?,`type` = ?,`icon_res` = ?,`categories` = ?,`app_id` = ?,`time_stamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CalendarEvent entity) {
        // key is bound twice, as the new id here and in the WHERE clause at 15, so the row keeps
        // its id.
        statement.bindLong(1, entity.key);
        statement.bindString(2, entity.badgeId);
        statement.bindLong(3, entity.badgeType);
        statement.bindString(4, entity.shortcutId);
        statement.bindString(5, entity.intentsText);
        statement.bindString(6, entity.label);
        if (entity.originalLabel == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.originalLabel);
        }
        statement.bindString(8, entity.labelKey);
        statement.bindLong(9, entity.flags);
        statement.bindLong(10, entity.kind);
        if (entity.iconRes == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.iconRes);
        }
        statement.bindString(12, entity.extra);
        statement.bindLong(13, entity.group);
        statement.bindLong(14, entity.timeStamp);
        statement.bindLong(15, entity.key);
      }
    };
  }

  @Override
  public void updateEvent(final CalendarEvent event) {
    // Room's check that this blocking write is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped: an event whose key matches no row changes nothing
      // and raises no error.
      __updateAdapterOfCalendarEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only after setTransactionSuccessful ran, so an exception from the
      // adapter rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public CalendarEvent findById(final int id) {
    final String _sql = "SELECT * FROM `Shortcut` WHERE `id` = ?";
    // A pooled query with one argument; query releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final List<CalendarEvent> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public CalendarEvent find(final String packageName, final String shortcutId, final long user) {
    final String _sql = "SELECT * FROM `Shortcut` WHERE `package_name` = ? AND `shortcut_id` = ? AND `user` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, packageName);
    _statement.bindString(2, shortcutId);
    _statement.bindLong(3, user);
    // With several matching rows only the first the cursor yields is returned; with none, null.
    final List<CalendarEvent> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<CalendarEvent> getAll() {
    // Every row in id order, without icons.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM `Shortcut` ORDER BY `id`", 0));
  }

  @Override
  public long insert(final CalendarEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; OR ABORT makes a constraint violation throw, and the
      // finally then ends the transaction without a commit.
      final long _result = __insertionAdapterOfCalendarEvent.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released even if the delete
    // throws, so the next delete can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row changes nothing and is not an error.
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
  public CalendarEvent iconFor(final int id) {
    // Only id and icon are selected, so their indexes are fixed at 0 and 1 rather than looked up
    // by name.
    final String _sql = "SELECT `id`, `icon` FROM `Shortcut` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // The result holds just key and iconBytes; every other field keeps its default.
      final CalendarEvent _result = new CalendarEvent();
      _result.key = _cursor.getInt(0);
      _result.iconBytes = _cursor.isNull(1) ? null : _cursor.getBlob(1);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The mapper for the SELECT * queries: it looks up each column index by name once, so a missing
   * column throws IllegalArgumentException before any row is read, then walks every row. It
   * releases the statement it is given, so a caller must not use it again.
   */
  private List<CalendarEvent> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfBadgeType = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcut_id");
      final int _cursorIndexOfIntentsText = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_intents");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
      final int _cursorIndexOfLabelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // Sized by the cursor's row count so the list need not grow.
      final List<CalendarEvent> _result = new ArrayList<CalendarEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CalendarEvent _item = new CalendarEvent();
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _item.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _item.badgeType = _cursor.getLong(_cursorIndexOfBadgeType);
        _item.shortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        _item.intentsText = _cursor.getString(_cursorIndexOfIntentsText);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        // Only original_label and icon_res are checked for NULL; the other text columns come
        // straight from getString.
        _item.originalLabel = _cursor.isNull(_cursorIndexOfOriginalLabel) ? null : _cursor.getString(_cursorIndexOfOriginalLabel);
        _item.labelKey = _cursor.getString(_cursorIndexOfLabelKey);
        _item.flags = _cursor.getInt(_cursorIndexOfFlags);
        _item.kind = _cursor.getInt(_cursorIndexOfKind);
        _item.iconRes = _cursor.isNull(_cursorIndexOfIconRes) ? null : _cursor.getString(_cursorIndexOfIconRes);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.group = _cursor.getInt(_cursorIndexOfGroup);
        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        // iconBytes stays null here, since the icon is read only by iconFor.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarRecord> getAllRecords() {
    // Only the four key columns, read below by their position in this order: package_name,
    // shortcut_id, user, time_stamp.
    final String _sql = "SELECT `package_name`, `shortcut_id`, `user`, `time_stamp` FROM `Shortcut`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CalendarRecord> _result = new ArrayList<CalendarRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CalendarRecord _item = new CalendarRecord();
        // package_name goes to description, which CalendarRecord also returns as the package name;
        // user goes to packageVersion and time_stamp to creationTime.
        _item.description = _cursor.getString(0);
        _item.shortcutId = _cursor.getString(1);
        _item.packageVersion = _cursor.getLong(2);
        _item.creationTime = _cursor.getLong(3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
