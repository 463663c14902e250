package app.core;

public final class BindingFactory extends ScopeOwner {
    @Override
    public PresenterFactory createPresenter(DialogController dialogController) {
        return new DialogBinding(dialogController, this);
    }
}
