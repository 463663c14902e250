package app.core;

/**
 * Converts a request into its backend form and maps a ThemeRecord to a ThemeRecord.
 */
public interface ThemeConverter {
    com.google.android.datatransport.runtime.backends.nXnAyIdmZHc7HB4 convertRequest(com.google.android.datatransport.runtime.backends.Y6AvccQiGl3UU0 request);

    ThemeRecord convertResponse(ThemeRecord baseAppContext);
}
