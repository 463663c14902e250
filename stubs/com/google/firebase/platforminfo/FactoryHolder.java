// Stand-in for firebase-common's platform info (not served here): LibraryVersionComponent and its
// version extractor, which reads a library's version from a Context (app.core.ContextProvider).
package com.google.firebase.platforminfo;

import android.content.Context;

public final class FactoryHolder {
  private FactoryHolder() {
  }

  public interface Factory {
    String create(Context context);
  }
}
