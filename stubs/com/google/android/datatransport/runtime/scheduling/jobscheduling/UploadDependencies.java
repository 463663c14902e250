// Stand-in for transport-runtime's Uploader (its fields are private there): the event store, work
// scheduler and clock that app.core.UploadTask uses after a backend answers.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public final class UploadDependencies {
  public final EventStore eventStore;
  public final WorkScheduler workScheduler;
  public final Clock clock;

  public UploadDependencies(EventStore eventStore, WorkScheduler workScheduler, Clock clock) {
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    this.clock = clock;
  }
}
