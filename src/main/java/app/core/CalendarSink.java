package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

  public CalendarSink(final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Shortcut` SET `id` = ?,`package_name` = ?,`user` = ?,`shortcut_id` = ?,`launch_intents` = ?,`label` = ?,`original_label` = ?,`normalized_label` = ?,`flags` = ?,`type` = ?,`icon_res` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CalendarEvent entity) {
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
        statement.bindLong(12, entity.key);
      }
    };
  }

  @Override
  public void updateEvent(final CalendarEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCalendarEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CalendarEvent findById(final int id) {
    final String _sql = "SELECT * FROM `Shortcut` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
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
      final CalendarEvent _result;
      if (_cursor.moveToFirst()) {
        _result = new CalendarEvent();
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        _result.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _result.badgeType = _cursor.getLong(_cursorIndexOfBadgeType);
        _result.shortcutId = _cursor.getString(_cursorIndexOfShortcutId);
        _result.intentsText = _cursor.getString(_cursorIndexOfIntentsText);
        _result.label = _cursor.getString(_cursorIndexOfLabel);
        _result.originalLabel = _cursor.isNull(_cursorIndexOfOriginalLabel) ? null : _cursor.getString(_cursorIndexOfOriginalLabel);
        _result.labelKey = _cursor.getString(_cursorIndexOfLabelKey);
        _result.flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.kind = _cursor.getInt(_cursorIndexOfKind);
        _result.iconRes = _cursor.isNull(_cursorIndexOfIconRes) ? null : _cursor.getString(_cursorIndexOfIconRes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarRecord> getAllRecords() {
    final String _sql = "SELECT `package_name`, `shortcut_id`, `user`, `time_stamp` FROM `Shortcut`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CalendarRecord> _result = new ArrayList<CalendarRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CalendarRecord _item = new CalendarRecord();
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
