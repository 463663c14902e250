/*
 * Immutable value holding a purchase's expiry time in milliseconds and its payment state, with
 * value equality and a kotlinx.serialization serializer. $serializer.deserialize reads both
 * elements, records which ones arrived in a bit mask, and passes that mask to the constructor,
 * which rejects incomplete input. Encoding writes both elements in descriptor order. Indices 0 and
 * 1 must therefore match across the descriptor, childSerializers, deserialize and serialize.
 */
package dralalio.launcher.purchase;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PurchaseInfoResponse
{
    public static final Companion Companion = new Companion(null);
    public final long expiryTimeMillis;
    public final int paymentState;

    /**
     * The presence mask comes first, so any other caller must pass 3 or construction fails.
     */
    public PurchaseInfoResponse(int seen, long expiryTimeMillis, int paymentState)
    {
        super();
        // Both fields are required; each bit of seen marks one decoded field.
        if (3 != (seen & 3))
        {
            // For example, if only the expiry was decoded, seen is 1; 1 & 3 gives 1, not 3, so the
            // missing paymentState is reported here.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, PurchaseInfoResponse.$serializer.INSTANCE.getDescriptor());
            // throw null stops this branch from ever reaching the field assignments below.
            throw null;
        }
        this.expiryTimeMillis = expiryTimeMillis;
        this.paymentState = paymentState;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof PurchaseInfoResponse))
        {
            return false;
        }
        PurchaseInfoResponse purchaseInfoResponse = (PurchaseInfoResponse) obj;
        if (this.expiryTimeMillis != purchaseInfoResponse.expiryTimeMillis)
        {
            return false;
        }
        return this.paymentState == purchaseInfoResponse.paymentState;
    }

    @Override
    public int hashCode()
    {
        long j = this.expiryTimeMillis;
        // Folds the 64-bit expiry into 32 bits the same way Long.hashCode does, then mixes in
        // paymentState with multiplier 31, matching the two fields that equals compares.
        return (((int) (j ^ (j >>> 32))) * 31) + this.paymentState;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("PurchaseInfoResponse(expiryTimeMillis=").append(this.expiryTimeMillis).append(", paymentState=").append(this.paymentState).append(')').toString();
    }

    public static final class Companion
    {
        public Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
        }

        public final KSerializer<PurchaseInfoResponse> serializer()
        {
            return PurchaseInfoResponse.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<PurchaseInfoResponse>
    {
        public static final SerialDescriptor descriptor;
        public static final PurchaseInfoResponse.$serializer INSTANCE;

        static
        {
            int i = 0 >> 2;
            PurchaseInfoResponse.$serializer purchaseInfoResponseSerializer = new $serializer();
            INSTANCE = purchaseInfoResponseSerializer;
            // The serial name is the fully qualified class name, and the element count is 2;
            // passing false to addElement marks each element as required rather than optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.purchase.PurchaseInfoResponse", purchaseInfoResponseSerializer, 2);
            pluginGeneratedSerialDescriptor.addElement("expiryTimeMillis", false);
            pluginGeneratedSerialDescriptor.addElement("paymentState", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer()
        {
        }

        @Override
        public KSerializer<?>[] childSerializers()
        {
            // Order matches the element indices: the Long serializer for index 0 and the Int
            // serializer for index 1.
            return new KSerializer[]{LongSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PurchaseInfoResponse deserialize(Decoder decoder)
        {
            long expiryTimeMillis;
            int paymentState;
            int seen;
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Some formats guarantee that every element arrives in order, so both are read
            // directly and the mask is set to 3 without any checks.
            if (beginStructure.decodeSequentially())
            {
                expiryTimeMillis = beginStructure.decodeLongElement(serialDescriptor, 0);
                paymentState = beginStructure.decodeIntElement(serialDescriptor, 1);
                seen = 3;
            } else
            {
                // These defaults are only placeholders; the mask decides whether the result is
                // accepted.
                expiryTimeMillis = 0L;
                paymentState = 0;
                seen = 0;
                boolean decoding = true;
                while (decoding)
                {
                    // A value of -1 means the structure has ended; any index other than 0 or 1 is
                    // unknown and throws.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1)
                    {
                        decoding = false;
                    } else if (decodeElementIndex != 0)
                    {
                        if (decodeElementIndex != 1) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        paymentState = beginStructure.decodeIntElement(serialDescriptor, 1);
                        // Bit 1 marks the expiry and bit 2 marks the payment state; input holding
                        // only paymentState leaves seen at 2, which the constructor rejects.
                        seen |= 2;
                    } else
                        {
                            expiryTimeMillis = beginStructure.decodeLongElement(serialDescriptor, 0);
                            seen |= 1;
                        }
                }
            }
            // The structure is closed before construction, so a missing-field error is raised only
            // after all input is consumed.
            beginStructure.endStructure(serialDescriptor);
            return new PurchaseInfoResponse(seen, expiryTimeMillis, paymentState);
        }

        @Override
        public SerialDescriptor getDescriptor()
        {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, PurchaseInfoResponse value)
        {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            beginStructure.encodeLongElement(serialDescriptor, 0, value.expiryTimeMillis);
            beginStructure.encodeIntElement(serialDescriptor, 1, value.paymentState);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers()
        {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
