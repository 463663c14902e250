// Stand-in for play-services-measurement (not served here): its obfuscated flag type, a named flag
// with a default. No flag service runs here, so a flag's value is its default.
package com.google.android.gms.internal.measurement;

public class m0sGRlpCiYTWR<T> implements Provider<T> {
  public final String name;
  private final T defaultValue;

  public m0sGRlpCiYTWR(String name, T defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  /** The flag's value. */
  public T IoxTqjsE5niAqAmXwe9V1i() {
    return defaultValue;
  }

  @Override
  public T get() {
    return IoxTqjsE5niAqAmXwe9V1i();
  }
}
