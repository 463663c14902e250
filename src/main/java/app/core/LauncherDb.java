/*
 * Finds and saves App rows by their integer id.
 */
package app.core;

/** The App rows by id, as the rename action reads and writes them. */
public interface LauncherDb {
  AppSlot findSlot(int id);

  void update(AppSlot slot);
}
