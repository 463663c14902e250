package app.core;

import java.util.List;

public interface LocationRepository{

    /**
     * Methods taking a Continuation follow the Kotlin suspend convention and return either the
     * result or a suspension marker.
     */
    Object saveItems(List<UsageSession> items, Continuation<? super Unit> continuation);

    long computeDelay(long i, long j);

    Object deleteItem(UsageSession item, Continuation<? super Unit> continuation);

    Object loadRange(long startTime, long endTime, Continuation<? super List<UsageSession>> continuation);

    Object loadAll(Continuation<? super List<UsageSession>> continuation);

    List<UsageSession> getItemsInRange(long startTime, long endTime);

}
