/*
 * The system's callbacks drive the state. Connecting re-seeds the item map from the active
 * notifications. Each post or removal updates the map, recomputes the badges from all items for
 * the changed app, and posts a NotificationUpdates entry. Static fields connect the service to the
 * launcher.
 */
package dralalio.launcher.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.core.BadgeSnapshot;
import app.core.CachedAppIcon;
import app.core.ChannelInfo;
import app.core.NotificationItem;
import app.core.NotificationUpdates;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The notification listener the system binds: it keeps the posted notifications as
 * NotificationItems, grouped by app in {@link #badges}, and tells the launcher ({@link #callback}
 * and the listener added with {@link #addListener}) when they change.
 */
public class NotificationListener extends NotificationListenerService {
    /** What the launcher hears: every app's badges at once, one app's badge, one notification. */
    public interface Listener extends BadgeSnapshot.Listener, NotificationUpdates.Listener {
        void onBadgesUpdated(BadgeSnapshot update);
    }

    /**
     * Accessor object for the static instance, reached as Companion.instance().
     */
    public static final Companion Companion = new Companion();

    /** The connected listener, or null while the system has not bound it. */
    public static NotificationListener instance;

    /** Set by the launcher; hears every app's badges when the listener connects. */
    public static Listener callback;

    public final BadgeSnapshot badges = new BadgeSnapshot();

    public final NotificationUpdates updates = new NotificationUpdates();

    /** Removes launcher-side items on the main thread; null while disconnected. */
    public ListenerHandler listenerHandler;

    /** The listener's own app while it is connected (the summary setting needs it). */
    public CachedAppIcon icon;

    /**
     * Keyed by the notification key. A repost with the same key replaces the item but keeps its
     * original place in iteration order, and values() hands items to findGroupSummary and the
     * badges in that order.
     */
    private final LinkedHashMap<String, NotificationItem> items = new LinkedHashMap<>();

    public static final class Companion {
        public NotificationListener instance() {
            return instance;
        }
    }

    public final class ListenerHandler extends Handler {
        ListenerHandler() {
            super(Looper.getMainLooper());
        }

        /** Drops an item that the launcher made itself; the system has nothing to cancel. */
        public void onNotificationCancelled(NotificationItem item, boolean bySystem) {
            // The removal is posted to the main looper, with reason 1 when bySystem and 2
            // otherwise. remove ignores a key that is already gone.
            post(() -> remove(item.getKey(), bySystem ? 1 : 2));
        }
    }

    @Override
    public void onListenerConnected() {
        instance = this;
        listenerHandler = new ListenerHandler();
        icon = new CachedAppIcon(getApplicationInfo().loadLabel(getPackageManager()).toString(),
                getApplicationInfo().loadIcon(getPackageManager()));
        // Clearing first drops the items of an earlier connection, which would otherwise linger
        // after their notifications ended while the service was disconnected.
        items.clear();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                items.put(sbn.getKey(), toItem(sbn));
            }
        }
        badges.update(items.values(), null);
        if (callback != null) {
            // The launcher's callback is registered before it is handed the full badge set.
            addListener(callback);
            callback.onBadgesUpdated(badges);
        }
    }

    @Override
    public void onListenerDisconnected() {
        // The static field is cleared only if it still points at this service, so a newer
        // connected instance is not lost.
        if (instance == this) instance = null;
        listenerHandler = null;
        icon = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationItem item = toItem(sbn);
        items.put(sbn.getKey(), item);
        // The badges are recomputed from every kept item, with the posted item's user package as
        // the one that changed.
        badges.update(items.values(), item.userPackage);
        updates.post(new NotificationUpdates.Update(item, false));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Reason 0 marks a removal reported by the system.
        remove(sbn.getKey(), 0);
    }

    /** Hears the badges ({@code listener}) and single notifications until home stops. */
    public void addListener(Listener listener) {
        badges.listeners(listener);
        // updates holds a single listener, so a later call replaces this one there.
        updates.listener = listener;
    }

    /** The summary that heads the group of {@code item}'s app, if one was posted. */
    public NotificationItem findGroupSummary(NotificationItem item) {
        // A linear scan in insertion order; the first summary with the same user package and group
        // wins.
        for (NotificationItem other : items.values()) {
            if (other.isGroupSummary && other.userPackage.equals(item.userPackage)
                    && other.getGroup().equals(item.getGroup())) {
                return other;
            }
        }
        return null;
    }

    /** The system refused to cancel {@code item}: it stays, and may be cancelled again. */
    public void onCancelFailed(NotificationItem item, Integer reason) {
        item.setCancelReason(reason);
        // Only the item's fields change here. The map, the badges and the listeners are not
        // touched.
        item.setCancelTime(null);
    }

    private void remove(String key, int reason) {
        NotificationItem item = items.remove(key);
        // An unknown key, such as a second removal of the same notification, changes nothing and
        // notifies no one.
        if (item == null) return;
        item.markCancelled(reason);
        badges.update(items.values(), item.userPackage);
        updates.post(new NotificationUpdates.Update(item, true));
    }

    private NotificationItem toItem(StatusBarNotification sbn) {
        return new NotificationItem(getApplicationContext(), sbn, ChannelInfo.of(sbn, getCurrentRanking()),
                Collections.emptyList(), false);
    }
}
