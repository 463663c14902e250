/*
 * Wraps a main-looper Handler that consumes message code 0 carrying a PendingTask under a shared
 * lock. A static field can hold one dispatcher.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadDispatcher {

    public final Object lock = new Object();

    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final PendingTask pending;
            switch (msg.what) {
                case 0:
                    pending = (PendingTask) msg.obj;
                    synchronized (lock) {
                        // Message 0 must carry a PendingTask.
                        if (pending == null) {
                            // throw null raises a NullPointerException on the main thread.
                            throw null;
                        }
                    }
                    return true;
                default:
                    // Returning false lets the Handler fall back to its own handleMessage for
                    // other codes.
                    return false;
            }
        }
    });

    public static MainThreadDispatcher instance;


public static class PendingTask {
}
}
