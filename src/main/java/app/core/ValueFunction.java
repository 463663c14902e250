package app.core;

/**
 * Turns what a ValueReader yields into a value, given a scale factor.
 */
public interface ValueFunction<V> {
    V apply(ValueReader reader, float scale) throws ValueReadException;
}
