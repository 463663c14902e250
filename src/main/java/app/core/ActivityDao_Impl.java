package app.core;

import androidx.room.RoomDatabase;

public final class ActivityDao_Impl implements ActivityDao {
  private final RoomDatabase __db;

  public ActivityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
