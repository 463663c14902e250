/*
 * A Claim whose value is always null, built with no arguments.
 */
package app.core;

/** Stands for a claim the payload does not hold: it reads as null. */
public final class MissingClaim extends Claim {
  public MissingClaim() {
    super(null);
  }
}
