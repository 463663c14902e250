/*
 * Koin definition lambda that, given a scope and parameters, resolves the AppScope from that scope
 * and wraps it in a new LauncherActions; the parameters go unused.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ServiceLookup extends Lambda implements Function2 {

  public static final ServiceLookup INSTANCE = new ServiceLookup();

  public ServiceLookup() {
    super(2);
  }

  @Override
  public final Object invoke(Object serviceContainer, Object params) {
    Scope scope = (Scope) serviceContainer;
    ParametersHolder args = (ParametersHolder) params;
    // No qualifier or parameters are passed, so the unqualified AppScope definition is resolved.
    return new LauncherActions((AppScope) scope.get(Reflection.getOrCreateKotlinClass(AppScope.class), null, null));
  }
}
