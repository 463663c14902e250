/*
 * Gson adapter that reads JSON numbers as Float and writes any Number. JSON null maps to Java null
 * in both directions.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter {
  public FloatTypeAdapter(Gson gson) {
  }

  @Override public Object read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // The double is narrowed to float, so 0.1 becomes the nearest float and 1e40 becomes Float
    // infinity rather than failing.
    return Float.valueOf((float) jsonReader.nextDouble());
  }

  @Override public void write(JsonWriter jsonWriter, Object o) throws IOException {
    Number number = (Number) o;
    if (number == null) {
      jsonWriter.nullValue();
    } else {
      // Only the float value is checked; the original Number is what gets written.
      // Gson's own check, checkValidFloatingPoint, is package-private.
      if (Float.isNaN(number.floatValue()) || Float.isInfinite(number.floatValue())) {
        throw new IllegalArgumentException(number.floatValue() + " is not a valid double value as per JSON specification.");
      }
      jsonWriter.value(number);
    }
  }
}
