/*
 * An immutable pair of untyped references, stored as given; either one may be null.
 */
package app.core;

/** Where a task comes from: its primary and secondary values. */
public class TaskSource {
    public final Object primary;
    public final Object secondary;

    public TaskSource(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
