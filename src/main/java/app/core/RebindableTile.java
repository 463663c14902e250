/*
 * Implementers bind their own data into the given tile holder.
 */
package app.core;

/** A row that rebinds in place on a partial update. */
public interface RebindableTile {
    void bindViewHolder(TileAdapter.TileHolder holder);
}
