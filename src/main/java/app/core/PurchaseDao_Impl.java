package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDao_Impl implements PurchaseDao {
  private final RoomDatabase __db;

  public PurchaseDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<OrderItem> orderItems() {
    final String _sql = "SELECT `order_id`, `sku`, `purchase_time` FROM `Purchase` ORDER BY `purchase_time`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderItem _item = new OrderItem();
        _item.orderId = _cursor.getString(0);
        _item.sku = _cursor.getString(1);
        _item.purchaseTime = _cursor.getLong(2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
