/*
 * A shared, zero-argument Kotlin function object whose invoke creates a new, unset AtomicBoolean
 * on each call, so it can serve as a lazy initializer.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtomicBooleanFactory extends Lambda implements Function0 {
    public static final AtomicBooleanFactory INSTANCE = new AtomicBooleanFactory();

    public AtomicBooleanFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AtomicBoolean();
    }
}
