/*
 * Encodes any value to text with a ContextWriter built from the settings' resolver, formatter,
 * filter and cache. The string form wraps the writer form around a StringWriter and returns its
 * contents. The writer form writes the value, finishes the ContextWriter and then flushes the
 * destination writer.
 */
package app.core;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.ContextWriter;
import com.google.firebase.encoders.json.RenderSettings;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class TemplateRenderer implements DataEncoder {

	public final RenderSettings settings;

	/**
	 * Construct from settings.
	 */
	public TemplateRenderer(RenderSettings settings) {
		this.settings = settings;
	}

	@Override public String encode(Object value) {
		StringWriter writer = new StringWriter();
		try {
			encode(value, writer);
		} catch (IOException ignored) {
			// a StringWriter does not throw
		}
		return writer.toString();
	}

	@Override public void encode(Object value, Writer writer) throws IOException {
		ContextWriter to = new ContextWriter(writer, settings.resolver, settings.formatter,
                settings.filter, settings.cache);
		to.write(value, false);
		to.finish();
		// Flushed after finish, so everything the ContextWriter wrote reaches the destination
		// writer before returning.
		to.writer.flush();
	}
}
