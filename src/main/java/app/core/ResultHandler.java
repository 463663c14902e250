/*
 * Returns whatever the implementer makes of the outcome.
 */
package app.core;

/** Takes an outcome. */
public interface ResultHandler {
    Object handleResult(Outcome outcome);
}
