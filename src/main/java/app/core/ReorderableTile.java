/*
 * Adds only the flag to a tile; the constructor forwards everything to TileModel.
 */
package app.core;

/** A row the user may drag to another place while {@link #reorderable} is set. */
public abstract class ReorderableTile extends TileModel {
    public boolean reorderable;

    public ReorderableTile(AppScope host, int viewType, long id, int flags) {
        super(host, viewType, id, flags);
    }
}
