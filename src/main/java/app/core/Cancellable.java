/*
 * Single-method hook through which an implementer stops work it has started.
 */
package app.core;

public interface Cancellable {
    void cancel();
}
