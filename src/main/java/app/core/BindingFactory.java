/*
 * Builds a DialogBinding for a dialog controller, with this factory as its owner.
 */
package app.core;

public final class BindingFactory extends ScopeOwner {
    @Override
    public PresenterFactory createScope(DialogController dialogController) {
        return new DialogBinding(dialogController, this);
    }
}
