/*
 * Wraps one JWT payload claim value and exposes it as text only when it is a string.
 */
package app.core;

/** One claim of a JWT payload. */
public class Claim {
  private final Object value;

  public Claim(Object value) {
    this.value = value;
  }

  /** The claim as text; null when it is not a string. */
  public String asString() {
    return value instanceof String ? (String) value : null;
  }
}
