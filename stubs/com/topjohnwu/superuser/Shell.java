// Stand-in for libsu (com.github.topjohnwu:libsu, not served here): the result and callback types of
// a root shell job (see ShellJob).
package com.topjohnwu.superuser;

public final class Shell {
    private Shell() {
    }

    /** Receives a finished job's result on the job's executor. */
    public interface ResultCallback {
        void onResult(Result result);
    }

    /** What a finished job reports. */
    public abstract static class Result {
    }
}
