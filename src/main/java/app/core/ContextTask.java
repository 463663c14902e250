/*
 * Pairs a task source with its context; the third constructor argument is discarded.
 */
package app.core;

/** A task from a source, run in a context. */
public class ContextTask {
    public final TaskSource source;
    public final TaskContext context;

    public ContextTask(TaskSource source, TaskContext context, Object unused) {
        this.source = source;
        this.context = context;
    }
}
