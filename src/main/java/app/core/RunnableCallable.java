/*
 * Adapts a Runnable to a Callable: call runs it once and returns null, and any runtime exception
 * from run passes through unchanged.
 */
package app.core;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable {
    public final Runnable runnable;

    public RunnableCallable(Object owner, Runnable runnable) {
        super();
        this.runnable = runnable;
        return;
    }

    @Override
    public Object call() {
        this.runnable.run();

        return null;
    }
    
}
