/*
 * Holds a mutable string-to-integer map. Both constructor branches create an empty HashMap,
 * whatever v is.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class ValueMap {
  public Map<String, Integer> entries;

  public ValueMap(int v) {
    if (v != 1) {
      entries = new HashMap<>();
      return;
    }
    entries = new HashMap<>();
  }
}
