/*
 * Combines kotlinx.serialization's Encoder and CompositeEncoder in one type that also exposes the
 * Json instance being used.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;

public interface KotlinEncoderBridge extends Encoder, CompositeEncoder {
    Json getJson();
}
