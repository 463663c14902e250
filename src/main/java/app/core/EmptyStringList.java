/*
 * A shared list of strings whose size is always zero. add does nothing, and get, set and remove
 * return null for any index.
 */
package app.core;

import java.util.AbstractList;

public class EmptyStringList extends AbstractList<String> {
   public static EmptyStringList EMPTY = new EmptyStringList();

   public int size() {
      return 0;
   }

   public void add(int index, String element) {
   }

   public String remove(int index) {
      return null;
   }

   public String get(int index) {
      return null;
   }

   public String set(int index, String element) {
      return null;
   }
}
