package app.core;

import kotlin.collections.ArrayDeque;
import kotlin.text.StringsKt;

public final class JsonPool {

    public static final ArrayDeque<char[]> charBufferPool = new ArrayDeque<>();

    public static int cachedPoolSize;
    public static final int POOL_SIZE;
    public static final JsonPool INSTANCE = new JsonPool();

    static {
        // Reads the optional pool size override; falls back to the default when it is unset or invalid.
        Object poolSize;
        try {
            poolSize = StringsKt.toIntOrNull(System.getProperty("kotlinx.serialization.json.pool.size"));
        } catch (Throwable e) {
            poolSize = e;
        }
        Integer configured = (Integer) (poolSize instanceof Throwable ? null : poolSize);
        POOL_SIZE = configured == null ? 1048576 : configured.intValue();
    }
}
