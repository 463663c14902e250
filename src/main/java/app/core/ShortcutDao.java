/*
 * Room DAO contract for the App table; ShortcutDao_Impl runs each write in its own transaction.
 */
package app.core;

import java.util.List;

/** Reads and writes App rows by id. */
public interface ShortcutDao extends LauncherDb {
  /**
   * Gives null when no row has the id.
   */
  AppSlot find(int id);

  /** Every App row, by id. */
  List<AppSlot> getAll();

  /** Adds the row and gives its new id. */
  long insert(AppSlot slot);

  /** Deletes the rows of the package in the profile with the serial number. */
  void deletePackage(String packageName, long user);
}
