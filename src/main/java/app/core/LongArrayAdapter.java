/*
 * Supports kotlinx serialization of long arrays under the built-in LongArraySerializer descriptor.
 * Decoding appends each element to a LongArrayBuffer, and encoding writes elements by position.
 * Helpers give an array's size, make an empty array and wrap an array as a buffer.
 */
package app.core;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class LongArrayAdapter {

    public static final LongArrayAdapter INSTANCE = new LongArrayAdapter();

    public final SerialDescriptor descriptor;

    public LongArrayAdapter() {
        descriptor = BuiltinSerializersKt.LongArraySerializer().getDescriptor();
    }

    public void readElement(CompositeDecoder decoder, int index, Object array, boolean isPacked) {
        LongArrayBuffer builder = (LongArrayBuffer) array;
        long value = decoder.decodeLongElement(descriptor, index);
        // Capacity grows before the store so the slot at size exists. For example, size 3 needs
        // room for 4; then elements[3] is written and size becomes 4.
        builder.ensureCapacity(builder.size + 1);
        builder.elements[builder.size++] = value;
    }

    public void writeArray(
            CompositeEncoder out,
            Object array,
            int count) {
        long[] v = (long[]) array;
        // count must not exceed the array's length, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            out.encodeLongElement(descriptor, i, v[i]);
        }
    }

    public int sizeOf(Object array) {
        return ((long[]) array).length;
    }

    public Object newEmptyArray() {
        return new long[0];
    }

    public Object toBuilder(Object array) {
        return new LongArrayBuffer((long[]) array);
    }
}
