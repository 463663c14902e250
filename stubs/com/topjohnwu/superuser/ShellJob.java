// Stand-in for libsu (not served here): runs its sources' commands in one shell, `su -c` for a root
// job (`sh -c` otherwise), on a background thread, and reports the exit code and output. Where the
// shell can't be started (no `su`), it reports failure (code -1).
package com.topjohnwu.superuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ShellJob {
    private final boolean root;
    public final List<CommandSource> sources = new ArrayList<>();

    public ShellJob(boolean root) {
        this.root = root;
    }

    public void submit(Executor executor, Shell.ResultCallback callback) {
        StringBuilder script = new StringBuilder();
        for (CommandSource source : sources)
            for (String command : source.commands)
                script.append(command).append('\n');
        Thread thread = new Thread(() -> {
            ShellResult result = run(script.toString());
            executor.execute(() -> callback.onResult(result));
        }, "ShellJob");
        thread.setDaemon(true);
        thread.start();
    }

    private ShellResult run(String script) {
        List<String> out = new ArrayList<>();
        try {
            // Each job starts and ends its own process, while libsu feeds all jobs to one
            // long-lived shell, so state such as cd or exported variables never carries over
            // between jobs here.
            Process process = new ProcessBuilder(root ? "su" : "sh", "-c", script).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; )
                    out.add(line);
            }
            return new ShellResult(process.waitFor(), out);
        } catch (IOException e) {
            out.add(String.valueOf(e.getMessage()));
            return new ShellResult(-1, out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ShellResult(-1, out);
        }
    }
}
