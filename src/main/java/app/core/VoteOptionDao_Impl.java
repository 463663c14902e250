/*
 * Implements the empty DAO and keeps only the database it was made with.
 */
package app.core;

import androidx.room.RoomDatabase;

public final class VoteOptionDao_Impl implements VoteOptionDao {
  private final RoomDatabase __db;

  public VoteOptionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
