/*
 * Implements the survey insert on Room. One insertion adapter is built per DAO instance: it holds
 * the REPLACE statement and binds a SurveyAnswer's six fields to its placeholders. insert wraps
 * each call in its own transaction.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SurveyDao_Impl implements SurveyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SurveyAnswer> __insertionAdapterOfSurveyAnswer;

  public SurveyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyAnswer = new EntityInsertionAdapter<SurveyAnswer>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is replaced instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `Survey` (`question_type`,`question_reference`,`answer`,`timestamp`,`time_zone_offset`,`flags`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SurveyAnswer entity) {
        // Placeholder indices start at 1 and follow the column list of the query above, so
        // reordering one means reordering the other.
        statement.bindLong(1, entity.questionType);
        statement.bindString(2, entity.questionReference);
        statement.bindLong(3, entity.answer);
        statement.bindLong(4, entity.timestamp);
        // The int offset is widened to long; SQLite stores it as an integer either way.
        statement.bindLong(5, entity.timeZoneOffset);
        statement.bindLong(6, entity.flags);
      }
    };
  }

  @Override
  public void insert(final SurveyAnswer answer) {
    // Room's check that this blocking call is not made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSurveyAnswer.insert(answer);
      // This is reached only when the insert did not throw; endTransaction then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
