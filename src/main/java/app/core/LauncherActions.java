package app.core;

/** The home screen's action object; ServiceLookup makes one from the AppScope. */
public final class LauncherActions {
    public final AppScope scope;

    public LauncherActions(AppScope scope) {
        this.scope = scope;
    }
}
