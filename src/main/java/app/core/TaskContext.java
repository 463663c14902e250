/*
 * Collects entries in a public, unsynchronized list in the order they were added; duplicates and
 * nulls are kept.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The entries a task records while it runs. */
public class TaskContext {
    public final List<ContextEntry> entries = new ArrayList<>();

    public void add(ContextEntry entry) {
        entries.add(entry);
    }
}
