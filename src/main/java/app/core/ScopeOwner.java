package app.core;

public abstract class ScopeOwner implements KoinScopeOwner {
  public int scopeId;

  /**
   * True unless this instance implements SkipMarkers.Skipped.
   */
  public boolean isNotSkipped() {
    boolean z = !(this instanceof SkipMarkers.Skipped);
    return z;
  }

  /**
   * Empty by default; subclasses may override it.
   */
  public void onReset() {
  }

  public abstract PresenterFactory<? extends ScopeOwner> createScope(DialogController dialogController);

  @Override
  public KoinScope getKoin() {
    return KoinScopeOwner.Companion.koinOf(this);
  }
}
