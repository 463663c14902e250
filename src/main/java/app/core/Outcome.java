/*
 * Success means only that error is null: the value may be null on success, and an outcome given
 * both counts as a failure.
 */
package app.core;

/** A result: a value, or the error that took its place. */
public final class Outcome {
    private final Object value;
    private final Throwable error;

    public Outcome(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Object value() {
        return value;
    }

    public Throwable error() {
        return error;
    }
}
