/*
 * Holds the standard and URL-safe Base64 alphabets as byte arrays, encoded once at class load;
 * they differ only in their final two symbols.
 */
package app.core;

import okio.ByteString;

public final class FontSet {
    public static final byte[] standardAlphabet;
    public static final byte[] urlSafeAlphabet;

    static {
        ByteString standard = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        standardAlphabet = standard.toByteArray();
        ByteString urlSafe = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
        urlSafeAlphabet = urlSafe.toByteArray();
    }
}
