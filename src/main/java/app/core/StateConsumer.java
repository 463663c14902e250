/*
 * A callback that receives each new state value of type StateT.
 */
package app.core;

public interface StateConsumer<StateT> {
    void onStateChanged(StateT state);
}
