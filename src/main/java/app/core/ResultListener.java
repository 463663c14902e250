/*
 * The split form of an outcome: one callback per case.
 */
package app.core;

/** Hears a success or an error. */
public interface ResultListener {
    void onSuccess(Object value);

    void onError(Throwable error);
}
