/*
 * Rows whose icon accepts a dropped icon expose the id of that icon.
 */
package app.core;

/** A row whose icon can take a dropped icon. */
public interface IconTile {
    long getIconId();
}
