package app.core;

import dralalio.launcher.usage.activity.UsageActivityEntry;

/** The Activity table. */
public interface ActivityDao {
  /** Stores the row, in place of one of the same start and type. */
  void insert(UsageActivityEntry entry);
}
