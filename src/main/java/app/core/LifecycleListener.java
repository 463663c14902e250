/*
 * A pair of callbacks without arguments: onStart when home starts, onStop when it stops.
 */
package app.core;

/** Hears home start and stop (HomeActivityLifecycleCallbacks). */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
