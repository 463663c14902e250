// Stand-in for firebase-common's platform info (not served here): a library name and its version
// (LibraryVersion), which app.core.ContextProvider builds.
package com.google.firebase.platforminfo;

public final class ProvidedValue {
  public final String libraryName;
  public final String version;

  public ProvidedValue(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }
}
