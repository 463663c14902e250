/*
 * Immutable value for one loaded binary image (base address, size, name and optional uuid),
 * exposed through the Crashlytics Binary getters. Equality and hashing cover all four fields.
 */
package app.core;

import com.google.firebase.crashlytics.internal.model.Report.Session.Event.App.Execution.Binary;

public final class BinaryImage extends Binary {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    /**
     * The Module argument is not stored. name must be non-null for equals and hashCode, while uuid
     * may be null.
     */
    public BinaryImage(final long baseAddress, final long size, final String name, final String uuid, final Module ignore) {

        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public long getBaseAddress() {
        return baseAddress;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "BinaryImage{baseAddress=" + this.baseAddress + ", size=" + this.size + ", name=" + this.name + ", uuid=" + this.uuid + "}";
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any Binary with matching getter values counts as equal, not only another BinaryImage.
        if (o instanceof Binary) {
            Binary that = (Binary) o;
            return this.baseAddress == that.getBaseAddress() && this.size == that.getSize() && this.name.equals(that.getName()) && (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()));
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves, then the fields are
        // mixed in order with multiplier 1000003. A null uuid adds 0.
        return (((((int) (baseAddress ^ baseAddress >>> 32) ^ 1000003) * 1000003 ^ (int) (size >>> 32 ^ size)) * 1000003 ^ name.hashCode()) * 1000003) ^ (uuid == null ? 0 : uuid.hashCode());
    }
}
