/*
 * A static helper that returns its string unchanged; null comes back as null.
 */
package app.core;

/** The hidden strings stay as they are: decode returns its argument unchanged. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
