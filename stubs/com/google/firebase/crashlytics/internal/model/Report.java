// Stand-in for firebase-crashlytics (not served here): the binary-image entry of a crash report
// (CrashlyticsReport.Session.Event.Application.Execution.BinaryImage) that app.core.BinaryImage extends.
package com.google.firebase.crashlytics.internal.model;

public final class Report {
  public static final class Session {
    public static final class Event {
      public static final class App {
        public static final class Execution {
          public abstract static class Binary {
            public abstract long getBaseAddress();

            public abstract long getSize();

            public abstract String getName();

            public abstract String getUuid();
          }
        }
      }
    }
  }
}
