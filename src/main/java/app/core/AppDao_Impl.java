/*
 * Room's implementation of AppDao over the App table. Reads go through two private helpers:
 * __readApps maps whole rows into UsageApp objects, and __queryRow fetches one column of one
 * package's row. Both close the cursor and release the pooled query in finally. The one write,
 * addUsage, reuses a shared prepared statement inside a transaction. Every method blocks, and each
 * asserts it is not inside a suspending transaction.
 */
package app.core;

import android.content.ComponentName;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  /**
   * Prepared once and lent out per call through acquire and release, so concurrent callers do not
   * share bound arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfAddUsage;

  public AppDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfAddUsage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `App` SET `usage` = `usage` + 1 WHERE `id` = ?";
      }
    };
  }

  @Override
  public void addUsage(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddUsage.acquire();
    // Bound before the transaction; the outer finally returns the statement even when the update
    // throws.
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAddUsage.release(_stmt);
    }
  }

  @Override
  public int hasAnyPackage(final List<String> packages) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With two packages the SQL reads SELECT EXISTS(SELECT 1 FROM `App` WHERE `package_name` IN
    // (?,?)). appendPlaceholders writes one ? per list element, and the loop binds them in list
    // order starting at 1.
    _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM `App` WHERE `package_name` IN (");
    final int _inputSize = packages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : packages) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // EXISTS always yields one row holding 0 or 1; the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageApp> getApps() {
    final String _sql = "SELECT `id`, `package_name`, `class_name`, `user`, `label`, `usage`, `icon` FROM `App`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __readApps(_statement);
  }

  @Override
  public UsageApp findApp(final int id) {
    final String _sql = "SELECT `id`, `package_name`, `class_name`, `user`, `label`, `usage`, `icon` FROM `App` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final List<UsageApp> _result = __readApps(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public UsageApp findPackageInfo(final String packageName, final long user) {
    // LIMIT 1 means that, among several activities of one package, whichever row SQLite returns
    // first is used.
    final String _sql = "SELECT `id`, `package_name`, `class_name`, `user`, `label`, `usage`, `icon` FROM `App` WHERE `package_name` = ? AND `user` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, packageName);
    _statement.bindLong(2, user);
    final List<UsageApp> _result = __readApps(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public byte[] getBytes(final String packageName, final String className, final long user) {
    return __queryRow("icon", packageName, className, user, _cursor -> _cursor.getBlob(0));
  }

  @Override
  public Integer getColor(final String packageName, final String className, final long user) {
    return __queryRow("icon_color", packageName, className, user, _cursor -> _cursor.getInt(0));
  }

  @Override
  public Integer getColorDefault(final String packageName, final long user) {
    // A null class drops the class_name condition, so this reads the first row of the package in
    // that profile.
    return getColor(packageName, null, user);
  }

  /** One column of the package's row for the class (any class when null) in the profile, or null. */
  private <T> T __queryRow(final String column, final String packageName, final String className, final long user,
      final Function<Cursor, T> read) {
    // For getColor("p", "c", 10) the SQL is SELECT `icon_color` FROM `App` WHERE `package_name` =
    // ? AND `user` = ? AND `class_name` = ? LIMIT 1, with p, 10 and c bound to 1, 2 and 3.
    final String _sql = "SELECT `" + column + "` FROM `App` WHERE `package_name` = ? AND `user` = ?"
        + (className != null ? " AND `class_name` = ?" : "") + " LIMIT 1";
    // The argument count must match the placeholders written above: 3 with a class, 2 without.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, className != null ? 3 : 2);
    _statement.bindString(1, packageName);
    _statement.bindLong(2, user);
    if (className != null) {
      _statement.bindString(3, className);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null, without calling read on an empty cursor.
      return _cursor.moveToFirst() ? read.apply(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<UsageApp> __readApps(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. The column indexes below follow the order of the SELECT lists,
      // so those lists and these reads must change together.
      final List<UsageApp> _result = new ArrayList<UsageApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsageApp _item = new UsageApp();
        _item.id = _cursor.getInt(0);
        _item.component = new ComponentName(_cursor.getString(1), _cursor.getString(2));
        _item.user = _cursor.getLong(3);
        _item.label = _cursor.getString(4);
        _item.usage = _cursor.getInt(5);
        final byte[] _icon = _cursor.getBlob(6);
        // Only the bytes are kept while the list is read; a new IconSource is made each time the
        // lambda is called.
        _item.icon = () -> new IconSource(_icon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
