// Stand-in for transport-runtime's SchemaManager (package-private there): the event database's
// context, file name and schema version that app.core.ServiceFactory assembles.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;

public final class NamedService {
  public final Context context;
  public final String databaseName;
  public final int schemaVersion;

  public NamedService(Context context, String databaseName, Integer schemaVersion) {
    this.context = context;
    this.databaseName = databaseName;
    this.schemaVersion = schemaVersion;
  }
}
