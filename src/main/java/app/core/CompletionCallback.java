package app.core;

/**
 * Callback interface for receiving completion results.
 */
public interface CompletionCallback<TResult> {
    /**
     * Receives the completed value, whose type is chosen by the implementer.
     */
    void onResult(TResult result);
}
