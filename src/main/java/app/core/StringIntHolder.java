/*
 * A mutable holder pairing one string and one int, with public fields.
 */
package app.core;

public final class StringIntHolder {
    public int i;
    public String s;
}
