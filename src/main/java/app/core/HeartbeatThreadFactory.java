package app.core;

import com.google.firebase.heartbeatinfo.VCA2QNL533cBC534h7Xr;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    public static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        // Reading the static field makes sure its owning class is initialized.
        int i = VCA2QNL533cBC534h7Xr.ejgBEm7S7c2ggeYX9UfczSVDK2aT;
        // Every call creates a new thread with the same name. Daemon status and priority come from
        // the creating thread.
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
