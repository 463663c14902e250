/*
 * An immutable holder of a device id and a public key, both stored as given with no checks.
 */
package app.core;

import java.security.PublicKey;

/** What a licence token is checked against: this device's id and the issuer's public key. */
public final class VerificationKey {
  public final String deviceId;
  public final PublicKey publicKey;

  public VerificationKey(String deviceId, PublicKey publicKey) {
    this.deviceId = deviceId;
    this.publicKey = publicKey;
  }
}
