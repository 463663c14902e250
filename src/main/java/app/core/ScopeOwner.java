/*
 * Base for Koin components that resolve from the global Koin context and build a PresenterFactory
 * from a DialogController. onReset does nothing here.
 */
package app.core;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public abstract class ScopeOwner implements KoinComponent {
  public int scopeId;

  public boolean isNotSkipped() {
    // False only for instances of SkipMarkers.Skipped.
    boolean z = !(this instanceof SkipMarkers.Skipped);
    return z;
  }

  public void onReset() {
  }

  public abstract PresenterFactory<? extends ScopeOwner> createScope(DialogController dialogController);

  @Override
  public Koin getKoin() {
    return GlobalContext.INSTANCE.get();
  }
}
