package app.core;

/**
 * Reads and writes a value of type S kept in an ExecutionContext.
 */
public interface StateAccessor<S> extends ExecutionContext.Element {
    S getState(ExecutionContext context);

    void setState(ExecutionContext context, S state);
}
