package app.core;

public final class JsonPool {

    public static final BufferDeque<char[]> charBufferPool = new BufferDeque<>();

    public static int cachedPoolSize;
    public static final int POOL_SIZE;
    public static final JsonPool INSTANCE = new JsonPool();

    static {
        // Reads the optional pool size override; falls back to the default when it is unset or invalid.
        Object poolSize;
        try {
            poolSize = StringParsing.parseIntOrNull(System.getProperty("kotlinx.serialization.json.pool.size"));
        } catch (Throwable e) {
            poolSize = new Outcome.Failure(e);
        }
        Integer configured = (Integer) (poolSize instanceof Outcome.Failure ? null : poolSize);
        POOL_SIZE = configured == null ? 1048576 : configured.intValue();
    }
}
