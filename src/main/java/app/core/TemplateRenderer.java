package app.core;

import java.io.IOException;
import java.io.Writer;

public class TemplateRenderer implements Renderer {

	public final RenderSettings settings;

	/**
	 * Construct from settings.
	 */
	public TemplateRenderer(RenderSettings settings) {
		this.settings = settings;
	}

	@Override public void render(Object value, Writer writer) throws IOException {
		ContextWriter to = new ContextWriter(writer, settings.resolver, settings.formatter,
                settings.filter, settings.cache);
		// finish runs before flush, so whatever it writes is included in the flushed output.
		to.write(value, false);
		to.finish();
		to.writer.flush();
	}
}
