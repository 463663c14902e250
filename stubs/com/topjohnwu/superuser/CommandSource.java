// Stand-in for libsu (not served here): shell command lines to feed to a job.
package com.topjohnwu.superuser;

public final class CommandSource {
    final String[] commands;

    public CommandSource(String[] commands) {
        this.commands = commands;
    }
}
