package app.core;

/** Reads and writes App rows by id. */
public interface ShortcutDao extends LauncherDb {
  AppSlot find(int id);
}
