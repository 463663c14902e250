/*
 * Task that, when constructed, registers a ContextEntry built from its source's primary and
 * secondary values into the given context, unless that context is the empty singleton.
 */
package app.core;

public final class DeferredAction extends  ContextTask {
    public DeferredAction(TaskSource source, TaskContext context) {
        super(source, context, null);
        TaskContext emptyContext = EmptyTaskContext.INSTANCE;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(context, EmptyTaskContext.INSTANCE)) {
            context.add(new ContextEntry(source.primary, source.secondary));
        }
    }
}
