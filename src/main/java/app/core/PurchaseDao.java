package app.core;

import java.util.List;

/** Room DAO of the Purchase table. */
public interface PurchaseDao {
  /** The purchases, oldest first. */
  List<OrderItem> orderItems();
}
