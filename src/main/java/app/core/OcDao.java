package app.core;

public interface OcDao {
  /** Deletes the usage rows of the given item. */
  void delete(long itemId, int itemType);
}
