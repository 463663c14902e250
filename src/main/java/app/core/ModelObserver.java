package app.core;

/** Decides whether a posted prompt shows now, and builds its card. */
public interface ModelObserver {
    boolean shouldShow(NotificationEvent event);

    NotificationDialogItem createItem(NotificationEvent event, NotificationDialogItem.Builder builder);
}
