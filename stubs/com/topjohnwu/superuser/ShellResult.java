// Stand-in for libsu (not served here): a finished job's exit code (0 = success) and output lines.
package com.topjohnwu.superuser;

import java.util.List;

public final class ShellResult extends Shell.Result {
    public final int code;
    public final List<String> out;

    public ShellResult(int code, List<String> out) {
        this.code = code;
        this.out = out;
    }
}
