package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ShortcutDao_Impl implements ShortcutDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<AppSlot> __updateAdapterOfAppSlot;

  public ShortcutDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfAppSlot = new EntityDeletionOrUpdateAdapter<AppSlot>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `App` SET `id` = ?,`flags` = ?,`label` = ?,`normalized_label` = ?,`last_updated_date` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AppSlot entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.flags);
        statement.bindString(3, entity.label);
        statement.bindString(4, entity.labelKey);
        statement.bindLong(5, entity.changedAt);
        statement.bindLong(6, entity.id);
      }
    };
  }

  @Override
  public void update(final AppSlot slot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAppSlot.handle(slot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppSlot find(final int id) {
    final String _sql = "SELECT * FROM `App` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfLabelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
      final int _cursorIndexOfChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
      final AppSlot _result;
      if (_cursor.moveToFirst()) {
        _result = new AppSlot();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.flags = _cursor.getInt(_cursorIndexOfFlags);
        _result.label = _cursor.getString(_cursorIndexOfLabel);
        _result.labelKey = _cursor.getString(_cursorIndexOfLabelKey);
        _result.changedAt = _cursor.getLong(_cursorIndexOfChangedAt);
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
  public AppSlot findSlot(final int id) {
    return find(id);
  }
}
