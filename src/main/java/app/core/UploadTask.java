/*
 * Critical section that records the outcome of one upload attempt for a batch of events and
 * schedules follow-up work. A transient error records failure and reschedules with the attempt
 * count raised. Any other status records success, stores the next allowed call time on OK, and
 * restarts scheduling if events remain for the context. Always returns null.
 */
package app.core;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.UploadDependencies;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadTask implements SynchronizationGuard.CriticalSection {
    public final UploadDependencies dependencies;

    public final BackendResponse backendResponse;

    public final Iterable events;

    public final TransportContext transportContext;

    public final int attempt;

    public UploadTask(UploadDependencies uploadDependencies, BackendResponse backendResponse, Iterable iterable, TransportContext transportContext, int i) {
        this.dependencies = uploadDependencies;
        this.backendResponse = backendResponse;
        this.events = iterable;
        this.transportContext = transportContext;
        this.attempt = i;
    }

    @Override
    public final Object execute() {
        if (this.backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            this.dependencies.eventStore.recordFailure(this.events);
            // The attempt count grows by one per transient failure; for example, attempt 2 is
            // rescheduled as 3.
            this.dependencies.workScheduler.schedule(this.transportContext, this.attempt + 1);
        } else {
            // Non-transient statuses other than OK also reach this branch, so those events are
            // recorded as successes rather than failures.
            this.dependencies.eventStore.recordSuccess(this.events);
            if (this.backendResponse.getStatus() == BackendResponse.Status.OK) {
                long now = this.dependencies.clock.getTime();
                // The next call time is now plus the backend's requested wait; for example, now
                // 10,000 ms with a 5,000 ms wait stores 15,000.
                this.dependencies.eventStore.recordNextCallTime(this.transportContext, this.backendResponse.getNextRequestWaitMillis() + now);
            }
            if (this.dependencies.eventStore.hasPendingEventsFor(this.transportContext)) {
                // Leftover events restart scheduling at attempt 1 rather than continuing the
                // previous count.
                this.dependencies.workScheduler.schedule(this.transportContext, 1, true);
            }
        }
        return null;
    }
}
