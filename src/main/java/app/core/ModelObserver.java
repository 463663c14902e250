package app.core;

/** A part that owns some of home's prompts: whether each is due, and the card that shows it. */
public interface ModelObserver {
    boolean shouldShow(NotificationEvent event);

    NotificationDialogItem createItem(NotificationEvent event, NotificationDialogItem.Builder builder);
}
