/*
 * A data-access contract for item usage rows: delete by item, insert one entry, and read a date
 * range.
 */
package app.core;

import java.util.List;

import dralalio.launcher.usage.activity.UsageActivityEntry;

public interface OcDao {
  /** Deletes the usage rows of the given item. */
  void delete(long itemId, int itemType);

  /** Stores an open of the item at the entry's start, under the entry's type. */
  void insert(UsageActivityEntry entry, AppKey item);

  /** The rows dated in [from, to), in date order. */
  List<UsageInterval> getItemsInRange(long from, long to);
}
