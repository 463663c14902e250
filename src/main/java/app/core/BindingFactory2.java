package app.core;

public final class BindingFactory2 extends Lambda implements Function2 {
    public static final BindingFactory2 INSTANCE = new BindingFactory2();

    public BindingFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Only the qualifier is used to resolve AppScope from the scope; the second argument is
        // ignored.
        return new AppComponent(
                (AppScope) ((Scope) obj).get(
                        TypeQualifiers.qualifierOf(AppScope.class),
                        null,
                        null));
    }
}
