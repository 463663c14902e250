/*
 * Main-thread handles created once, when the class loads: a Handler on the main Looper and the
 * Play services task executor for the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class MainExecutors {


    public static final Handler mainHandler;
    public static final Executor executor;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = TaskExecutors.MAIN_THREAD;
    }
}
