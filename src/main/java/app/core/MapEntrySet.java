/*
 * Shows a sorted map as a changeable set of its entries, so adding or removing an entry changes
 * the map itself. An entry counts as contained when the map's value for its key matches the
 * entry's value. Both add and remove check contains first, and size and iteration come straight
 * from the map.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

public final class MapEntrySet extends AbstractSet {
    // protobuf's SmallSortedMap is package-private: any sorted map
    public final SortedMap map;

    public MapEntrySet(SortedMap map) {
        super();
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        final Map.Entry entry = (Map.Entry)obj;

        if (!contains(entry)) {
            // The key must be Comparable, or this cast throws ClassCastException. A key already
            // present with a different value is overwritten, so add returns true while size stays
            // the same.
            map.put((Comparable) entry.getKey(), entry.getValue());
            return true;
        }

        return false;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        final Map.Entry entry = (Map.Entry)obj;

        Object left = map.get(entry.getKey());
        Object right = entry.getValue();

        if (left == right) {
            return true;
        }

        // A stored null can only match a null entry value, and the identity check above already
        // handles that case.
        if (left == null) {
            return false;
        }

        return left.equals(right);
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        return map.entrySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        final Map.Entry entry = (Map.Entry)obj;

        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }

        return false;
    }

    @Override
    public final int size() {
        return map.size();
    }

}
