/*
 * Mutable serializable int holder whose string form is just its decimal value.
 */
package app.core;

import java.io.Serializable;

public final class IntWrapper implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
