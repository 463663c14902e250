// Stand-in for libsu (not served here): the executor that hands job results to the main thread.
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutor {
    public static final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);

    private CallbackExecutor() {
    }
}
