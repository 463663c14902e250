package app.core;

import java.util.concurrent.Callable;

public class CallableTask implements TaskContinuation<Void, Object> {

    public final Callable callable;

    /**
     * The executor is not stored; the callable runs on whatever thread calls run.
     */
    public CallableTask(Executor ignored, Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object run(Task<Void> task) {
        try {
            return callable.call();
        } catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
