package app.core;

public final class ServiceLookup extends FunctionBase implements TwoArgFunction {

  public static final ServiceLookup INSTANCE = new ServiceLookup();

  public ServiceLookup() {
    // Arity 2 matches the two arguments of invoke.
    super(2);
  }

  @Override
  public final Object invoke(Object serviceContainer, Object params) {
    // Both casts throw ClassCastException on arguments of other types.
    ServiceContainer keyVar = (ServiceContainer) serviceContainer;
    ServiceArgs args = (ServiceArgs) params;
    return new LauncherActions((AppScope) keyVar.resolve(TypeQualifiers.keyOf(AppScope.class), null, null));
  }
}
