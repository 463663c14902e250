/*
 * Iterates the strings of a list, or the keys of a map, through one stored iterator. The
 * constructor used sets kind, and kind chooses only the path taken in next and the message thrown
 * by remove. Removal always throws UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiIterator implements Iterator {
  public final Iterator<String> iterator;
  public final Object source;
  /**
   * 0 when built from a list and 1 when built from a map. Both values read from the same iterator
   * field.
   */
  public final int kind;

  @Override public final boolean hasNext() {
    switch (kind) {
      case 0:
        return iterator.hasNext();
      default:
        return iterator.hasNext();
    }
  }

  @Override public final Object next() {
    switch (kind) {
      case 0:
        return (String) iterator.next();
      default:
        // Map mode goes through nextKey, which reads the same key iterator, so it throws
        // NoSuchElementException when the keys run out.
        return nextKey();
    }
  }

  @Override public final void remove() {
    switch (kind) {
      case 0:
        // List mode throws without a message. Map mode gives "Remove not supported".
        throw new UnsupportedOperationException();
      default:
        throw new UnsupportedOperationException("Remove not supported");
    }
  }

  public String nextKey() {
    return iterator.next();
  }

  // The holders of the two string views are library internals: here the list and the map themselves.
  public MultiIterator(List<String> listHolder) {
    this.kind = 0;
    this.source = listHolder;
    Iterator<String> iterator = listHolder.iterator();
    this.iterator = iterator;
  }

  public MultiIterator(Map<String, ?> mapHolder) {
    this.kind = 1;
    this.source = mapHolder;
    Iterator<String> iterator = mapHolder.keySet().iterator();
    this.iterator = iterator;
  }
}
