/*
 * Lazy initializer that returns a new 64-entry LruCache on each invoke; the shared INSTANCE is
 * what LazyKt.lazy receives.
 */
package app.core;

import android.util.LruCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LruCacheFactory extends Lambda implements Function0 {
    public static final LruCacheFactory INSTANCE = new LruCacheFactory();

    public LruCacheFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LruCache(64);
    }
}
