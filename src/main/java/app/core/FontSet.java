package app.core;

public final class FontSet {
    public static final byte[] standardAlphabet;

    static {
        // Standard Base64 alphabet; its encoded bytes become standardAlphabet.
        ByteSequence standard = new ByteSequence("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(TextEncodings.charset));
        standard.utf8 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        standardAlphabet = standard.data;
        // URL-safe alphabet differs only in the last two symbols, '-' and '_'.
        ByteSequence urlSafe = new ByteSequence("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(TextEncodings.charset));
        urlSafe.utf8 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    }
}
