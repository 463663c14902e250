/*
 * Gives home's scrollbar and button what they need: whether the adapter has rows, a selected
 * position, one shared FabController, and the adapter's tiles as a group.
 */
package app.core;

/** The home screen's action object; ServiceLookup makes one from the AppScope. */
public final class LauncherActions {
    public final AppScope scope;
    /** The adapter whose rows the scrollbar marks. */
    public final TileAdapter adapter;
    public int selection;
    /**
     * One controller per instance, and every call gets the same one.
     */
    private final FabController fabController = new FabController();

    public LauncherActions(AppScope scope) {
        this.scope = scope;
        // The adapter is taken from home when this object is built and is not looked up again.
        this.adapter = scope.home.adapter;
    }

    public boolean hasItems() {
        // Reads the adapter's count at each call, so it follows changes to the rows.
        return adapter.getItemCount() > 0;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public FabController getFabController() {
        return fabController;
    }

    public TileGroup getTileGroup() {
        // Builds a new TileGroup over the adapter's tiles on every call.
        return new TileGroup(adapter.tiles);
    }
}
