package app.core;

import kotlinx.serialization.encoding.Encoder;

public interface KotlinEncoderBridge extends Encoder, ValueWriter {
    EncoderFormat getDescriptorEncoder();
}
