/*
 * Declares an empty generic type over keys and values, with no members or behavior.
 */
package app.core;

public final class TypeMap<K, V> {
}
