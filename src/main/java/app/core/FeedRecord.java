package app.core;

/** A row of the Feed table (entity dralalio.launcher.item_info.feed.FeedEntity): one item of one feed. */
public class FeedRecord {
  /** Column id: the feed's variant. */
  public int id;

  /** Column type: the feed's type. */
  public int type;

  /** Column item_index: the item's place in the feed. */
  public int itemIndex;

  /** Column upload_timestamp. */
  public long uploadTimestamp;

  /** Column flags. */
  public int flags;

  /** Column item_id: the item's id within its type. */
  public int itemId;

  /** Column item_type: the item's type (AppKey). */
  public int itemType;
}
