/*
 * Serializable base for a holder that exposes a value and whether it is ready.
 */
package app.core;

import java.io.Serializable;

public abstract class ValueHolder<T> implements Serializable {
    public abstract T value();

    public abstract boolean isReady();
}
