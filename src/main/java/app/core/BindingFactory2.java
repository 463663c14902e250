package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class BindingFactory2 extends Lambda implements Function2 {
    public static final BindingFactory2 INSTANCE = new BindingFactory2();

    public BindingFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // AppScope is resolved from the scope by its class, with no qualifier; the second argument
        // (the parameters) is ignored.
        return new AppComponent(
                (AppScope) ((Scope) obj).get(
                        Reflection.getOrCreateKotlinClass(AppScope.class),
                        null,
                        null));
    }
}
