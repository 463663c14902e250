/*
 * Room DAO implementation that only keeps the database it was built with.
 */
package app.core;

import androidx.room.RoomDatabase;

public final class ContextualProfileDao_Impl implements ContextualProfileDao {
  private final RoomDatabase __db;

  public ContextualProfileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
