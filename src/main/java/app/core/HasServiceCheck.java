package app.core;

public final class HasServiceCheck
    implements ServiceAvailability {
  public static final ServiceAvailability INSTANCE = new HasServiceCheck();

  @Override
  public final boolean isAvailable(int serviceId) {
    // A service counts as available whenever this lookup returns any non-null result.
    return (com.google.android.gms.internal.measurement.rETu8MQw4kqhXJamlF.XXea3X0w33KR9HqtSbrRnlzxzpZ9(serviceId) != null);
  }
}
