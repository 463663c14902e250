package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each call to invoke() returns a new, independent AtomicBoolean, initially false.
 */
public final class AtomicBooleanFactory extends LambdaBase implements ValueFactory {
    public static final AtomicBooleanFactory INSTANCE = new AtomicBooleanFactory();

    public AtomicBooleanFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AtomicBoolean();
    }
}
