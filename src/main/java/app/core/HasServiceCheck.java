/*
 * Protobuf enum verifier that accepts an integer when a static lookup on it returns an object.
 */
package app.core;

import com.google.protobuf.Internal.EnumVerifier;

public final class HasServiceCheck
    implements EnumVerifier {
  public static final EnumVerifier INSTANCE = new HasServiceCheck();

  @Override
  public final boolean isInRange(int serviceId) {
    // A null lookup result rejects the value.
    return (com.google.android.gms.internal.measurement.rETu8MQw4kqhXJamlF.XXea3X0w33KR9HqtSbrRnlzxzpZ9(serviceId) != null);
  }
}
