/*
 * Room implementation of the App table's DAO. Writes go through statements that are prepared once
 * in the constructor and reused, each write in its own transaction. Reads share one mapper that
 * builds AppSlot objects from nine columns. Every call first asserts that it is not running inside
 * a suspending transaction.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutDao_Impl implements ShortcutDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<AppSlot> __updateAdapterOfAppSlot;

  private final EntityInsertionAdapter<AppSlot> __insertionAdapterOfAppSlot;

  private final SharedSQLiteStatement __preparedStmtOfDeletePackage;

  public ShortcutDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Ten placeholders: icon_color, version_code, install_date, rank, store_cat and categories are
    // fixed at 0 in the SQL, so bind 5 lands in added_to_db_date and bind 6 in last_updated_date,
    // both taken from changedAt.
    this.__insertionAdapterOfAppSlot = new EntityInsertionAdapter<AppSlot>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `App` (`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`rank`,`store_cat`,`categories`,`icon`,`label`,`normalized_label`) VALUES (?,?,?,?,0,0,0,?,?,?,0,0,0,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AppSlot entity) {
        // bindString rejects null, so packageName, className, label and labelKey must be set
        // before an insert.
        statement.bindString(1, entity.packageName);
        statement.bindString(2, entity.className);
        statement.bindLong(3, entity.user);
        statement.bindLong(4, entity.flags);
        statement.bindLong(5, entity.changedAt);
        statement.bindLong(6, entity.changedAt);
        statement.bindLong(7, entity.usage);
        // The icon column always gets an empty blob here.
        statement.bindBlob(8, new byte[0]);
        statement.bindString(9, entity.label);
        statement.bindString(10, entity.labelKey);
      }
    };
    this.__preparedStmtOfDeletePackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `App` WHERE `package_name` = ? AND `user` = ?";
      }
    };
    // Only flags, label, normalized_label and last_updated_date change; id is set to itself and
    // also matched in the WHERE clause, as binds 1 and 6.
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
    // Blocking work must not run inside a suspending transaction; Room throws here if it does.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and throws nothing; the count that handle
      // returns is dropped.
      __updateAdapterOfAppSlot.handle(slot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AppSlot slot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict aborts and throws, so setTransactionSuccessful is skipped and
      // endTransaction rolls back.
      final long _result = __insertionAdapterOfAppSlot.insertAndReturnId(slot);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePackage(final String packageName, final long user) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction, and the outer finally
    // releases it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePackage.acquire();
    _stmt.bindString(1, packageName);
    _stmt.bindLong(2, user);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePackage.release(_stmt);
    }
  }

  @Override
  public AppSlot find(final int id) {
    final String _sql = "SELECT * FROM `App` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final List<AppSlot> _result = query(_statement);
    // Takes the first mapped row, or null when the list is empty.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<AppSlot> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM `App` ORDER BY `id`", 0));
  }

  /**
   * Shared reader for find and getAll: only nine columns are mapped, the rest of each row is
   * ignored, and a missing column throws.
   */
  private List<AppSlot> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfLabelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
      final int _cursorIndexOfChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final List<AppSlot> _result = new ArrayList<AppSlot>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppSlot _item = new AppSlot();
        // The id is read as an int, though insert returns a long.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.flags = _cursor.getInt(_cursorIndexOfFlags);
        // Text columns holding NULL come back as null strings.
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.labelKey = _cursor.getString(_cursorIndexOfLabelKey);
        _item.changedAt = _cursor.getLong(_cursorIndexOfChangedAt);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.className = _cursor.getString(_cursorIndexOfClassName);
        _item.user = _cursor.getLong(_cursorIndexOfUser);
        _item.usage = _cursor.getInt(_cursorIndexOfUsage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to Room in every case, so the statement
      // cannot be used after this call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as find.
   */
  @Override
  public AppSlot findSlot(final int id) {
    return find(id);
  }
}
