/*
 * A singleton TaskContext whose add discards every entry; the private constructor leaves INSTANCE
 * as the only one.
 */
package app.core;

/** The context that records nothing. */
public final class EmptyTaskContext extends TaskContext {
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();

    private EmptyTaskContext() {
    }

    @Override
    public void add(ContextEntry entry) {
    }
}
