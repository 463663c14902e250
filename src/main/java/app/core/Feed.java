/*
 * Holds the ordered actions of one feed, identified by type and variant, and routes every change
 * through applyChange. setItems, add, remove, removeAll, removeAbsent and notifyItemsChanged build
 * a new list and pass it on when something changed. applyChange releases the new items, stores a
 * sorted copy in items and the unsorted list in snapshot, and reports the change to the
 * ChangeNotifier. It then strips newly added items from any sub-feeds and launches a
 * SaveFeedAction on the main dispatcher. Equality and hashing ignore the contents.
 */
package app.core;

import static kotlin.collections.CollectionsKt.minus;
import static kotlin.collections.CollectionsKt.plus;
import static kotlin.collections.CollectionsKt.sortedWith;
import static kotlin.collections.CollectionsKt.toList;
import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlinx.coroutines.BuildersKt.launch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A feed is a list of items, identified by its type and variant.
 */
public class Feed implements Iterable<ActionDialogAction>, ItemsListener, KMappedMarker {

    /**
     * Receives each change from applyChange with the old list, the new list and the added and
     * removed items.
     */
    public final ChangeNotifier updater;
    /**
     * Coroutine scope in which each save is launched.
     */
    public final AppScope appContext;
    public final int type;
    /**
     * May be null, in which case items keep the order they were given in.
     */
    public final Comparator<ActionDialogAction> comparator;
    public final int variant;
    /**
     * Holds the list exactly as passed in, before sorting, so its order can differ from items;
     * getSnapshot reads it.
     */
    public final AtomicReference<List<ActionDialogAction>> snapshot;

    /**
     * May be null. When applyChange adds items, each sub-feed has those items removed through its
     * own removeAll.
     */
    public List<? extends Feed> subFeeds;

    /**
     * Current items.
     */
    public
    List<? extends ActionDialogAction> items;

    public Feed(
            final ChangeNotifier updater,
            final AppScope appContext,
            final int type,
            final int variant,
            final List<? extends ActionDialogAction> items,
            final Comparator<ActionDialogAction> comparator) {
        this.updater = updater;
        this.appContext = appContext;
        this.type = type;
        this.variant = variant;

        this.comparator = comparator;
        this.items = comparator == null ? items : sortedWith(items, comparator);
        this.snapshot = new AtomicReference<>((List<ActionDialogAction>) items);
    }

    /**
     * Bit 0x10 of defaults replaces items with an empty list, bit 0x20 drops the comparator.
     */
    public Feed(
            final ChangeNotifier updater,
            final AppScope appContext,
            final int type,
            final int variant,
            final List items,
            final Comparator comparator,
            final int defaults) {
        this(updater, appContext, type, variant,
                (defaults & 0x10) != 0 ? CollectionsKt.emptyList() : items,
                (defaults & 0x20) != 0 ? null : comparator);
    }

    /**
     * Calls {@link #applyChange}; bit 0x10 of defaults replaces force with false.
     */
    public static void applyChangeWithDefaults(
            final Feed feed,
            final List oldItems,
            final List mutations,
            final List added,
            final List changed,
            final boolean force,
            final int defaults,
            final Object unused) {
        feed.applyChange(oldItems, mutations, added, changed, (defaults & 0x10) != 0 ? false : force);
    }

    /**
     * Sets feed items, computing the added and removed items against the current ones.
     *
     * @param newItems new items
     * @param force    passed on to {@link #applyChange}
     */
    public
    final void setItems(
            final List<? extends ActionDialogAction> newItems,
            final boolean force) {
        final List<? extends ActionDialogAction> oldItems = items;
        // toList copies the list, so later changes to the caller's list do not reach items. Both
        // diffs go by membership: with old [a, b] and new [b, c], added is [c] and [a] goes into
        // the changed slot as removed.
        final List<? extends ActionDialogAction> copiedItems = toList(newItems);
        applyChange(
                oldItems,
                copiedItems,
                minus(copiedItems, oldItems),
                minus(oldItems, copiedItems),
                force);
    }

    /**
     * Replaces the items, notifies the updater, removes added items from the sub-feeds and saves the feed.
     */
    public
    void applyChange(
            final List<? extends ActionDialogAction> oldItems,
            final List<? extends ActionDialogAction> mutations,
            final List<? extends ActionDialogAction> added,
            final List<? extends ActionDialogAction> changed,
            final boolean force) {
        // Every item of the new list is released before it is stored, including items that were
        // already present.
        for (final ActionDialogAction mutation : mutations) {
            mutation.release();
        }

        // items is sorted while snapshot keeps the unsorted list, as in the constructor.
        items = comparator == null ? mutations : sortedWith(mutations, comparator);
        snapshot.set((List<ActionDialogAction>) mutations);

        // The updater sees the unsorted new list and is called before sub-feeds are updated or the
        // save is launched.
        updater.notifyChanged(this, oldItems, mutations, added, changed, force);

        // Only added items are taken out of sub-feeds; removals here leave sub-feeds untouched.
        if (!added.isEmpty()) {
            if (subFeeds != null) {
                for (final Feed feed : subFeeds) {
                    feed.removeAll(added);
                }
            }
        }

        // The sorted list is captured in a local, so the save keeps this version even if items is
        // replaced before the coroutine runs.
        final List<? extends ActionDialogAction> snapshot = items;
        launch(
                appContext,
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                new SaveFeedAction(snapshot, this, null));
    }

    /**
     * Diff implementation.
     *
     * @param oldItems old items
     * @param added    added items
     * @param removed  removed items
     */
    @Override
    public void notifyItemsChanged(
            final List<? extends ActionDialogAction> oldItems,
            final List<? extends ActionDialogAction> added,
            final List<? extends ActionDialogAction> removed) {

        // With both lists empty there is nothing to merge and no change is reported.
        if (added.isEmpty() && removed.isEmpty()) {
            return;
        }

        boolean modified = false;
        final ArrayList<ActionDialogAction> mutable = new ArrayList<>();

        // Walks the current items in order. Removed ones are dropped and the rest are replaced by
        // the first added entry with an equal type. Added entries whose type matches no current
        // item are never appended.
        for (final ActionDialogAction oldEntry : items) {
            if (!removed.contains(oldEntry)) {
                ActionDialogAction newEntry = oldEntry;
                for (final ActionDialogAction entry : added) {
                    if (areEqual(oldEntry.type, entry.type)) {
                        newEntry = entry;
                        break;
                    }
                }
                // A change counts only when an item is dropped or its replacement has a different
                // state compared with !=. For example, items [A type 1 state s] with added [A'
                // type 1 state s] leaves the feed untouched, while removed [A] yields an empty
                // list.
                if (newEntry.state != oldEntry.state && !modified) {
                    modified = true;
                }
                mutable.add(newEntry);
            } else if (!modified) {
                modified = true;
            }
        }

        if (modified) {
            // force is true here, unlike the other mutators.
            setItems(mutable, true);
        }
    }

    /**
     * Appends the entry to the items.
     */
    public final void add(final ActionDialogAction entry) {
        // If an equal entry is already present the list gains a duplicate, but the added diff is
        // empty because minus drops every element found in the old list.
        setItems(plus(items, entry), false);
    }

    public final void remove(final ActionDialogAction entry) {
        removeAll(Collections.singletonList(entry));
    }

    public final void removeAll(final List<? extends ActionDialogAction> toRemove) {
        final List<? extends ActionDialogAction> oldItems = this.items;
        // Returns without notifying when there are no items or none of them is in toRemove.
        if (oldItems.isEmpty()) {
            return;
        }
        final List<ActionDialogAction> removed = new ArrayList<>();
        for (final ActionDialogAction item : oldItems) {
            if (toRemove.contains(item)) {
                removed.add(item);
            }
        }
        if (removed.isEmpty()) {
            return;
        }
        final List<ActionDialogAction> remaining = new ArrayList<>();
        for (final ActionDialogAction item : oldItems) {
            if (!removed.contains(item)) {
                remaining.add(item);
            }
        }
        // Nothing is added, so sub-feeds stay as they are; the removed items go into the changed
        // slot.
        applyChange(oldItems, remaining, CollectionsKt.emptyList(), removed, false);
    }

    public final void removeAbsent(final ActionDialogAction element) {
        final List<? extends ActionDialogAction> old = items;
        final List<ActionDialogAction> absent = new ArrayList<>();
        // Appends the element only when the current items do not contain it; otherwise no change
        // is reported.
        for (final ActionDialogAction candidate : Collections.singletonList(element)) {
            if (!old.contains(candidate)) {
                absent.add(candidate);
            }
        }
        final List<? extends ActionDialogAction> added = toList(absent);
        if (!added.isEmpty()) {
            // The element is appended at the end, and applyChange then sorts the list when a
            // comparator is set.
            applyChange(old, plus(old, added), added, CollectionsKt.emptyList(), false);
        }
    }

    /**
     * Equals implementation.
     * Two feeds are considered equal if their types and variants are equal.
     * note: equality is not based on elements state.
     *
     * @param obj the object to compare
     * @return true if obj is a feed with the same type and variant
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj ||
                obj instanceof Feed && type == ((Feed) obj).type && variant == ((Feed) obj).variant;
    }

    @Override
    public int hashCode() {
        // Matches equals, which ignores items; for example, type 2 with variant 1 gives 63.
        return type * 31 + variant;
    }

    @Override
    public Iterator<ActionDialogAction> iterator() {
        // Iterates the sorted items, not the snapshot.
        return (Iterator<ActionDialogAction>) items.iterator();
    }

    public final List<ActionDialogAction> getSnapshot() {
        final List<ActionDialogAction> snapshot = this.snapshot.get();
        // Returns an empty list when the reference holds null.
        return snapshot == null ? CollectionsKt.emptyList() : snapshot;
    }

    public final boolean isNotEmpty() {
        return !items.isEmpty();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Variants 1 to 3 get their own label with the type, and other non-zero variants print
        // Feed(variant|type). Variant 0 maps the type to a name: type 1 gives Media, type 4 gives
        // Favorites, and unlisted types such as 3 print StaticFeed(3). The items follow after a
        // colon.
        sb.append(variant != 0
                ? variant == 1
                ? "ActionFeed(" + type + ')'
                : variant == 2
                ? "ContextualFeed(" + type + ')'
                : variant == 3
                ? "ActionWidgetFeed(" + type + ')'
                : "Feed(" + variant + '|' + type + ')'
                : type != 1
                ? type != 2
                ? type != 4
                ? type != 5
                ? type != 6
                ? type != 7
                ? type != 8
                ? type != 9
                ? type != 10
                ? type != 11
                ? "StaticFeed(" + type + ')'
                : "Fab swipe action"
                : "Fab tap action"
                : "Blacklist"
                : "Leisure"
                : "Most used blacklist"
                : "Most used"
                : "Home widget"
                : "Favorites"
                : "Imported"
                : "Media")
                .append(": ")
                .append(items);
        return sb.toString();
    }
}
