package app.core;

import java.util.List;

public interface OcDao {
  /** Deletes the usage rows of the given item. */
  void delete(long itemId, int itemType);

  /** The rows dated in [from, to), in date order. */
  List<UsageInterval> getItemsInRange(long from, long to);
}
