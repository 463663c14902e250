/*
 * The Purchase DAO fills these fields one by one. describe gives three lines, with "null" for a
 * missing id or sku and the time as Date's default text.
 */
package app.core;

import java.util.Date;

/** A row of the Purchase table (entity dralalio.launcher.purchase.PurchaseEntity), with the columns read here. */
public class OrderItem {
  /** Column order_id. */
  public String orderId;

  /** Column sku. */
  public String sku;

  /** Column purchase_time, in ms. */
  public long purchaseTime;

  /** The purchase as the order-id dialog lists it. */
  public String describe() {
    return "Order ID: " + orderId + "\nProduct: " + sku + "\nPurchased: " + new Date(purchaseTime);
  }
}
