package app.core;

/** What a DataProvider hands out. */
public interface DataSource {
}
