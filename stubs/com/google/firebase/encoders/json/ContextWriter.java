// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (not served here): writes a
// value as JSON for app.core.TemplateRenderer. It writes null, strings, numbers, booleans, arrays,
// collections and maps; objects that would need the registered encoders are refused.
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ContextWriter {
  public final Writer writer;
  public final Map<Class<?>, ObjectEncoder<?>> resolver;
  public final Map<Class<?>, ValueEncoder<?>> formatter;
  public final ObjectEncoder<Object> filter;
  /** Leave out map entries whose value is null. */
  public final boolean cache;

  public ContextWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> resolver,
      Map<Class<?>, ValueEncoder<?>> formatter, ObjectEncoder<Object> filter, boolean cache) {
    this.writer = writer;
    this.resolver = resolver;
    this.formatter = formatter;
    this.filter = filter;
    this.cache = cache;
  }

  /**
   * The encoder maps and fallback encoder are stored but never consulted here, and inline is
   * ignored, unlike firebase-encoders-json, which looks a value's class up in its registered
   * encoders.
   */
  public ContextWriter write(Object value, boolean inline) throws IOException {
    if (value == null) {
      writer.write("null");
    } else if (value instanceof Number || value instanceof Boolean) {
      writer.write(value.toString());
    } else if (value instanceof CharSequence || value instanceof Enum) {
      writeString(value.toString());
    } else if (value instanceof Collection) {
      writer.write('[');
      String sep = "";
      for (Object item : (Collection<?>) value) {
        writer.write(sep);
        write(item, false);
        sep = ",";
      }
      writer.write(']');
    } else if (value.getClass().isArray()) {
      writer.write('[');
      for (int i = 0; i < Array.getLength(value); i++) {
        if (i > 0) writer.write(',');
        write(Array.get(value, i), false);
      }
      writer.write(']');
    } else if (value instanceof Map) {
      writer.write('{');
      String sep = "";
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        if (cache && entry.getValue() == null) continue;
        writer.write(sep);
        writeString(String.valueOf(entry.getKey()));
        writer.write(':');
        write(entry.getValue(), false);
        sep = ",";
      }
      writer.write('}');
    } else {
      throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
    return this;
  }

  public void finish() throws IOException {
    writer.flush();
  }

  private void writeString(String s) throws IOException {
    writer.write('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        writer.write('\\');
        writer.write(c);
      } else if (c < 0x20) {
        writer.write(String.format("\\u%04x", (int) c));
      } else {
        writer.write(c);
      }
    }
    writer.write('"');
  }
}
