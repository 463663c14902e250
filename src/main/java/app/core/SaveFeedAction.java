/*
 * Turns the items into one Feed row each. A row holds the feed's variant as id, the feed's type,
 * the item's position and key, and a timestamp shared by all rows. The feed's rows are then
 * replaced in one transaction.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Writes a feed's items to the Feed table, in their order, in place of the feed's rows. */
public final class SaveFeedAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List<? extends ActionDialogAction> items;
    public final Feed feed;

    public SaveFeedAction(List<? extends ActionDialogAction> items, Feed feed, Continuation<? super Unit> completion) {
        this.items = items;
        this.feed = feed;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        final LocationRepository dao = feed.appContext.database.feedDao();
        final List<FeedRecord> rows = new ArrayList<>(items.size());
        final long now = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            FeedRecord row = new FeedRecord();
            row.id = feed.variant;
            row.type = feed.type;
            row.itemIndex = i;
            row.uploadTimestamp = now;
            // PanelFeeds.load rebuilds an AppKey from itemId and itemType, so these two must stay
            // key.index and key.type.
            row.itemId = items.get(i).key.index;
            row.itemType = items.get(i).key.type;
            rows.add(row);
        }
        // The delete and the insert commit together: an insert failure rolls the delete back, and
        // an empty list leaves the feed empty.
        feed.appContext.database.runInTransaction(() -> {
            dao.deleteFeed(feed.variant, feed.type);
            dao.insert(rows);
        });
        return Unit.INSTANCE;
    }
}
