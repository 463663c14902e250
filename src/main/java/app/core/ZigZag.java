/*
 * Decodes zigzag-encoded long and int values, so 0, 1, 2, 3 become 0, -1, 1, -2.
 */
package app.core;

public final class ZigZag {
    public ZigZag() {
        super();
    }

    public static long decodeZigZag(long value) {
        return -(value & 1) ^ value >>> 1;
    }

    public static int decodeZigZag(int value) {
        return -(value & 1) ^ value >>> 1;
    }
}
