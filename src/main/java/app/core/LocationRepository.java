package app.core;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LocationRepository{

    /**
     * Methods taking a Continuation follow the Kotlin suspend convention and return either the
     * result or a suspension marker.
     */
    Object loadRange(long startTime, long endTime, Continuation<? super List<UsageSession>> continuation);

    /** Deletes the Feed rows that list the given item. */
    void delete(int itemId, int itemType);

    /** The rows of one feed (variant, type), in item order. */
    List<FeedRecord> getFeed(int id, int type);

    /** Deletes the rows of one feed (variant, type). */
    void deleteFeed(int id, int type);

    void insert(List<FeedRecord> rows);

}
