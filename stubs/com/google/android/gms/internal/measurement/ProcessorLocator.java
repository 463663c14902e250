// Stand-in for play-services-measurement (not served here): the flag holder that
// app.core.IntCountSupplier reads; its flags come from the flag service, so reading refuses.
package com.google.android.gms.internal.measurement;

public final class ProcessorLocator {
  public static final ProcessorLocator INSTANCE = new ProcessorLocator();

  public Flags current() {
    return Unavailable.value("ProcessorLocator");
  }

  public interface Flags {
    long size();
  }
}
