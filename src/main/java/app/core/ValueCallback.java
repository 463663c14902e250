/*
 * A single-method callback that receives one value of type S.
 */
package app.core;

public interface ValueCallback<S> {
    void onResult(S value);
}
