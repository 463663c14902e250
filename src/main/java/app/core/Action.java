/*
 * Callback with no arguments and no result, run for its side effects.
 */
package app.core;

public interface Action {
    void run();
}
