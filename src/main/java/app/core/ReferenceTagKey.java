/*
 * Map key pairing an object by identity with an int tag.
 */
package app.core;

public final class ReferenceTagKey {
    public final Object reference;
    public final int tag;

    public ReferenceTagKey(Object reference, int tag) {
        this.reference = reference;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ReferenceTagKey))
            return false;
        final ReferenceTagKey key = (ReferenceTagKey) other;
        // Reference equality, not equals(), so two equal but distinct objects give different keys.
        return this.reference == key.reference &&
                this.tag == key.tag;
    }

    @Override
    public final int hashCode() {
        // Identity hash 2 with tag 5 gives 2 × 65535 + 5 = 131075; overflow wraps silently.
        return System.identityHashCode(reference) * 0xFFFF + tag;
    }
}
