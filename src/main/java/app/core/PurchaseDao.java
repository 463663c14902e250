package app.core;

import java.util.List;

/** Room DAO of the Purchase table. */
public interface PurchaseDao {
  /** The purchases, oldest first. */
  List<OrderItem> orderItems();

  /** Stores a purchase (no jwt, flags 0), in place of a stored one with the same token. */
  void insert(String purchaseToken, String sku, long purchaseTime, String orderId);
}
