/*
 * Room's implementation of ActivityDao. One insertion adapter prepares the statement and binds a
 * UsageActivityEntry's fields to it, and insert runs it inside its own transaction.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import dralalio.launcher.usage.activity.UsageActivityEntry;

public final class ActivityDao_Impl implements ActivityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsageActivityEntry> __insertionAdapterOfUsageActivityEntry;

  public ActivityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageActivityEntry = new EntityInsertionAdapter<UsageActivityEntry>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE removes any row that conflicts on a unique key and writes this one, so a
        // repeated insert replaces rather than fails.
        return "INSERT OR REPLACE INTO `Activity` (`type`,`start_time`,`duration`,`time_zone_offset`,`flags`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UsageActivityEntry entity) {
        // Values are bound in the order of the column list above; reordering either side would put
        // values in the wrong columns.
        statement.bindLong(1, entity.type);
        statement.bindLong(2, entity.startDate);
        statement.bindLong(3, entity.durationMs);
        statement.bindLong(4, entity.timeZoneOffset);
        statement.bindLong(5, entity.flags);
      }
    };
  }

  @Override
  public void insert(final UsageActivityEntry entry) {
    // Room throws here if a suspending transaction is open on this thread. endTransaction in
    // finally rolls back when the insert throws, because setTransactionSuccessful is then never
    // reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsageActivityEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
