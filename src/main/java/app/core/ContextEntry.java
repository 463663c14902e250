/*
 * An immutable pair of values recorded for a task context; neither field is checked for null.
 */
package app.core;

/** One recorded pair of a task context. */
public final class ContextEntry {
    public final Object primary;
    public final Object secondary;

    public ContextEntry(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
