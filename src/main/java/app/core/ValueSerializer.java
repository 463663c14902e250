/*
 * Writes values of type T to a kotlinx.serialization Encoder under a descriptor.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface ValueSerializer<T> {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, T t);
}
