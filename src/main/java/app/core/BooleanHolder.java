/*
 * Mutable, serializable box for one boolean flag whose string form is just "true" or "false".
 */
package app.core;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean value;

    public BooleanHolder() {
        super();
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
