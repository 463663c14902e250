/*
 * Lets a concrete format supply only single-value writes plus the element gate, while this class
 * maps each kotlinx.serialization element call onto them. Chars are written as one-character
 * strings, and nested values go through encodeSerializableValue. Collections open exactly like
 * structures, through beginStructure. Subclasses keep the output state, and this class holds none.
 */
package app.core;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Every element writer first calls encodeElementDefault with the descriptor and index, then writes
 * the value alone when it returns true. Subclasses only have to supply the primitive writes.
 */
public abstract class AbstractPrimitiveEncoder implements Encoder, CompositeEncoder {
    @Override
    public abstract void encodeBoolean(boolean z);

    @Override
    public abstract void encodeByte(byte b);

    @Override
    public abstract void encodeDouble(double d);

    // Called before every element; an element is skipped when it returns false.
    public abstract boolean encodeElementDefault(SerialDescriptor descriptor, int index);

    @Override
    public abstract void encodeFloat(float f);

    @Override
    public abstract void encodeInt(int i);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeLong(long j);

    @Override
    public abstract <T> void encodeSerializableValue(SerializationStrategy<? super T> serializer, T obj);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeShort(short s);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeString(String str);

    /**
     * Writes nothing, so a present nullable value gets no marker in front of it here.
     */
    @Override
    public void encodeNotNullMark() {
    }

    @Override
    public CompositeEncoder beginCollection(SerialDescriptor descriptor, int index) {
        // The size is ignored; the result depends only on the descriptor.
        return beginStructure(descriptor);
    }

    /**
     * This writer and the other element writers are final, so a subclass cannot skip the
     * encodeElementDefault gate by overriding one of them.
     */
    @Override
    public final void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeBoolean(value);
    }

    @Override
    public final void encodeByteElement(SerialDescriptor descriptor, int index, byte value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeByte(value);
    }

    /**
     * No char write exists in this class, so a char element is routed through the string path. For
     * example, 'x' is written as encodeString("x").
     */
    @Override
    public final void encodeCharElement(SerialDescriptor descriptor, int index, char value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeString(String.valueOf(value));
    }

    @Override
    public final void encodeDoubleElement(SerialDescriptor descriptor, int index, double value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeDouble(value);
    }

    @Override
    public final void encodeFloatElement(SerialDescriptor descriptor, int index, float value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeFloat(value);
    }

    @Override
    public final void encodeIntElement(SerialDescriptor descriptor, int index, int value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeInt(value);
    }

    @Override
    public final void encodeLongElement(SerialDescriptor descriptor, int index, long value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeLong(value);
    }

    /**
     * The serializer's own descriptor decides how null is handled. A nullable serializer receives
     * the value as is, null included. A non-nullable one never sees null: a null value becomes
     * encodeNull, and anything else goes to encodeSerializableValue. For example, a non-nullable
     * string serializer with a null value takes the encodeNull branch.
     */
    @Override
    public final <T> void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value) {
        if (!encodeElementDefault(descriptor, index)) return;
        if (serializer.getDescriptor().isNullable()) {
            encodeSerializableValue(serializer, value);
        } else if (value != null) {
            encodeSerializableValue(serializer, value);
        } else {
            encodeNull();
        }
    }

    /**
     * Unlike the nullable variant, nothing here checks for null, so the serializer receives the
     * value exactly as given.
     */
    @Override
    public final <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeSerializableValue(serializer, value);
    }

    @Override
    public final void encodeShortElement(SerialDescriptor descriptor, int index, short value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeShort(value);
    }

    @Override
    public final void encodeStringElement(SerialDescriptor descriptor, int index, String value) {
        if (!encodeElementDefault(descriptor, index)) return;
        encodeString(value);
    }
}
