package app.core;

import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapterBase {
  public FloatTypeAdapter(FloatChecks floatChecks) {
  }

  @Override public Object read(JsonReader jsonReader) {
    // A JSON null reads back as null rather than 0.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // The value is read as a double and narrowed, so anything beyond float range becomes infinity.
    return Float.valueOf((float) jsonReader.nextDouble());
  }

  @Override public void write(JsonWriter jsonWriter, Object o) throws IOException {
    Number number = (Number) o;
    if (number == null) {
      jsonWriter.nullValue();
    } else {
      // Only the float value is checked; the original Number is what gets written.
      FloatChecks.validate(number.floatValue());
      jsonWriter.value(number);
    }
  }
}
