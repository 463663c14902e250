/*
 * Runs the Widget table's SQL on a RoomDatabase. insert binds all twelve columns through an
 * insertion adapter, getAll maps every row back to a new WidgetEntity in id order, and
 * deleteByWidgetId reuses one prepared statement. Both writes run in their own transaction, which
 * is committed only when the statement returns without throwing. The adapter and the delete
 * statement are built once in the constructor and shared by every call on this instance.
 */
package dralalio.launcher.widget;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WidgetDao_Impl implements WidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetEntity> __insertionAdapterOfWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByWidgetId;

  public WidgetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a fresh row id: a new WidgetEntity,
        // whose id is still 0, gets the next free one. OR ABORT makes a constraint clash throw and
        // undoes the statement.
        return "INSERT OR ABORT INTO `Widget` (`id`,`package_name`,`class_name`,`user`,`time_stamp`,`widget_id`,`label`,`normalized_label`,`width`,`height`,`alignment`,`flags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WidgetEntity entity) {
        // Indexes 1 to 12 follow the column list above; bindString takes no null, so every string
        // field must be set before insert.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.packageName);
        statement.bindString(3, entity.className);
        statement.bindLong(4, entity.user);
        statement.bindLong(5, entity.timeStamp);
        statement.bindLong(6, entity.widgetId);
        statement.bindString(7, entity.label);
        statement.bindString(8, entity.normalizedLabel);
        statement.bindLong(9, entity.width);
        statement.bindLong(10, entity.height);
        statement.bindLong(11, entity.alignment);
        statement.bindLong(12, entity.flags);
      }
    };
    this.__preparedStmtOfDeleteByWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Widget` WHERE `widget_id` = ?";
      }
    };
  }

  @Override
  public long insert(final WidgetEntity widget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWidgetEntity.insertAndReturnId(widget);
      // Reached only when the insert returned; otherwise endTransaction rolls the insert back and
      // the exception passes to the caller.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WidgetEntity> getAll() {
    // Ordered by id; an empty table gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Widget` ORDER BY `id`", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, and a missing one throws rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "alignment");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final List<WidgetEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetEntity _item = new WidgetEntity();
        // getInt narrows the row id to an int; text columns holding NULL come back as null
        // strings.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.className = _cursor.getString(_cursorIndexOfClassName);
        _item.user = _cursor.getLong(_cursorIndexOfUser);
        _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.widgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.normalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
        _item.width = _cursor.getInt(_cursorIndexOfWidth);
        _item.height = _cursor.getInt(_cursorIndexOfHeight);
        _item.alignment = _cursor.getInt(_cursorIndexOfAlignment);
        _item.flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByWidgetId(final int widgetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls; the outer finally hands it back even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWidgetId.acquire();
    _stmt.bindLong(1, widgetId);
    try {
      __db.beginTransaction();
      try {
        // Removes every row with this widget id; when none matches, nothing changes and nothing is
        // thrown.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByWidgetId.release(_stmt);
    }
  }
}
