/*
 * An abstract reorderable row with an optional Preview hook that takes a preview holder to update;
 * the constructor only passes its arguments to the base.
 */
package app.core;

/** A notification row; its {@link #preview} refreshes the preview text in place. */
public abstract class NotificationTile extends ReorderableTile {
    public interface Preview {
        void updatePreview(TileAdapter.NotificationPreviewHolder holder);
    }

    public Preview preview;

    public NotificationTile(AppScope host, int viewType, long id, int flags) {
        super(host, viewType, id, flags);
    }
}
