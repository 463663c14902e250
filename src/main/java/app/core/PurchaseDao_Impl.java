package app.core;

import androidx.room.RoomDatabase;

public final class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  public PurchaseDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
