/*
 * Holds two public, mutable values of one type, set and read directly.
 */
package app.core;

public class ThemePair<T> {
    public T first;
    public T second;
}
