package app.core;

import app.core.nvcuqs3TsTozMmXKRSEbS0S8I;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

/**
 * Every element writer first calls encodeElementDefault with the descriptor and index, then writes
 * the value alone. Subclasses only have to supply the primitive writes.
 */
public abstract class AbstractPrimitiveEncoder implements Encoder, nvcuqs3TsTozMmXKRSEbS0S8I {
    @Override
    public abstract void encodeBoolean(boolean z);

    @Override
    public abstract void encodeByte(byte b);

    @Override
    public abstract void encodeDouble(double d);

    // Called before every element; the element writers below do not check its result.
    public abstract boolean encodeElementDefault(SerialDescriptor descriptor, int index);

    @Override
    public abstract void encodeFloat(float f);

    @Override
    public abstract void encodeInt(int i);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeLong(long j);

    @Override
    public abstract <T> void KbptY5Kmcq91PtUUKVNTypdwEJ(ValueSerializer<? super T> serializer, T obj);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeShort(short s);

    @Override // kotlinx.serialization.encoding.Encoder
    public abstract void encodeString(String str);

    /**
     * Does nothing by default.
     */
    @Override
    public void Y159dMop7alC2Tl0() {
    }

    @Override
    public nvcuqs3TsTozMmXKRSEbS0S8I k44wyygfeARgxmO(SerialDescriptor descriptor, int index) {
        // The index is ignored; the result depends only on the descriptor. This instance must also
        // be a ValueEncoder, or the cast throws.
        return ((ValueEncoder) this).swsbwuDoxpXQM459X1l7LcmReB(descriptor);
    }

    @Override
    public final void RVM9ZsFHqXgrzwbUWrp(SerialDescriptor descriptor, int index, boolean value) {
        encodeElementDefault(descriptor, index);
        encodeBoolean(value);
    }

    @Override
    public final void oDzFty2xYjK(SerialDescriptor descriptor, int index, byte value) {
        encodeElementDefault(descriptor, index);
        encodeByte(value);
    }

    @Override
    public final void Q4YwLYZ7CCW(SerialDescriptor descriptor, int index, char value) {
        // A char is written as a one-character string, not as a number.
        encodeElementDefault(descriptor, index);
        ((ValueEncoder) this).encodeString(String.valueOf(value));
    }

    @Override
    public final void fLw4OEToJ025UoVHJiwA0UBP0Rip(SerialDescriptor descriptor, int index, double value) {
        encodeElementDefault(descriptor, index);
        encodeDouble(value);
    }

    @Override
    public final void HRnu6wF8NsMM1iKKtGebyeb(SerialDescriptor descriptor, int index, float value) {
        encodeElementDefault(descriptor, index);
        encodeFloat(value);
    }

    @Override
    public final void iLcbCn516f(SerialDescriptor descriptor, int index, int value) {
        encodeElementDefault(descriptor, index);
        encodeInt(value);
    }

    @Override
    public final void wVcKRjIFBljPHQ1IqG9(SerialDescriptor descriptor, int index, long value) {
        encodeElementDefault(descriptor, index);
        encodeLong(value);
    }

    @Override
    public final <T> void L2lap4Bsdyh9A4D7eFRDaozc3T(SerialDescriptor descriptor, int index, ValueSerializer<? super T> serializer, T value) {
        encodeElementDefault(descriptor, index);
        // When the descriptor's flag is set, the serializer gets the value even if it is null.
        // Otherwise a null goes to the separate method and never reaches the serializer.
        if (serializer.getDescriptor().DGcLBSq19oKtClYiE()) {
            ((ValueEncoder) this).KbptY5Kmcq91PtUUKVNTypdwEJ(serializer, value);
        } else if (value != null) {
            ((ValueEncoder) this).KbptY5Kmcq91PtUUKVNTypdwEJ(serializer, value);
        } else {
            ((ValueEncoder) this).VuRSDgnQJPipr3oBJSJiF7k671IE();
        }
    }

    @Override
    public final <T> void sNDMK8YAlUR463LSEg9V7H(SerialDescriptor descriptor, int index, ValueSerializer<? super T> serializer, T value) {
        encodeElementDefault(descriptor, index);
        // Passes the value to the serializer without a null check, unlike the method above.
        KbptY5Kmcq91PtUUKVNTypdwEJ(serializer, value);
    }

    @Override
    public final void sbPYx3IvVy0su436(SerialDescriptor descriptor, int index, short value) {
        encodeElementDefault(descriptor, index);
        encodeShort(value);
    }

    @Override
    public final void Kn6wizCwXmL(SerialDescriptor descriptor, int index, String value) {
        encodeElementDefault(descriptor, index);
        encodeString(value);
    }
}
