// Stand-in for firebase-crashlytics (not served here): an entry of the tracked set whose read-only
// view app.core.MultiHolder.getFlags returns.
package com.google.firebase.crashlytics.internal.settings;

public interface TrackedItem {
}
