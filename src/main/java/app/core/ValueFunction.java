package app.core;

import java.io.IOException;

import com.airbnb.lottie.parser.moshi.JsonReader;

/**
 * Turns what a JsonReader yields into a value, given a scale factor.
 */
public interface ValueFunction<V> {
    V apply(JsonReader reader, float scale) throws IOException;
}
