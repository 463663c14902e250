package app.core;

/** Provides a title string. */
public interface TitleSource {
    String getTitle();
}
