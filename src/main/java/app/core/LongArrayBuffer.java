/*
 * Growable long array whose size counts the slots in use; the constructor treats the whole given
 * array as used and ensures ten slots, and build copies out only the used part.
 */
package app.core;

import java.util.Arrays;

public final class LongArrayBuffer {
    public long[] elements;
    public int size;

    public LongArrayBuffer(long[] elements) {
        this.elements = elements;
        this.size = elements.length;
        ensureCapacity(10);
    }

    public int getSize() {
        return this.size;
    }

    public void ensureCapacity(int capacity) {
        if (this.elements.length < capacity) {
            long[] current = this.elements;
            // Grows to the larger of the request and double the length: length 4 asked for 10
            // gives 10, and length 10 asked for 12 gives 20.
            int newSize = current.length * 2;
            if (capacity < newSize) {
                capacity = newSize;
            }
            this.elements = Arrays.copyOf(current, capacity);
        }
    }

    public Object build() {
        return Arrays.copyOf(this.elements, this.size);
    }
}
