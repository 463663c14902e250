/*
 * Base for items ordered by a priority derived from their constructor argument and printed as
 * their label.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class SortableItem implements Comparable<SortableItem> {
    public static final  Companion Companion = new  Companion(null);
    public static ItemFactory defaultFactory = new ItemFactory();
    public final int priority;

    public abstract CharSequence getLabel();

    public abstract long getId();

    public SortableItem(int i) {
        // The raw value passes through PriorityMapper before being stored, so ordering uses the
        // mapped value.
        this.priority = PriorityMapper.map(i);
    }

    @Override
    public int compareTo(SortableItem other) {
        // Ascending by priority; items with equal priority compare as 0.
        return Intrinsics.compare(this.priority, other.priority);
    }

    @Override
    public String toString() {
        return getLabel().toString();
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
