/*
 * Adapts a Callable into a Play Services task continuation. When the preceding Task<Void>
 * completes, then() runs the callable and returns its value as the continuation's result.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class CallableTask implements Continuation<Void, Object> {

    public final Callable callable;

    public CallableTask(Executor ignored, Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object then(Task<Void> task) {
        try {
            return callable.call();
        } catch(Throwable e) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler that this
            // path ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
