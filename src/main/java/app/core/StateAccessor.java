package app.core;

import kotlin.coroutines.CoroutineContext;

/**
 * Reads and writes a value of type S kept in a CoroutineContext.
 */
public interface StateAccessor<S> extends CoroutineContext.Element {
    S getState(CoroutineContext context);

    void setState(CoroutineContext context, S state);
}
