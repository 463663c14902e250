package app.core;

/** Base of the items on the launcher's list; only the part LauncherUtilsKt reads so far. */
public abstract class ActionDialogAction {
}
