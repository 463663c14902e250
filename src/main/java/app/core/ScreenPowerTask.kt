/*
 * Turns the screen off by running a key event command in a root shell, suspending until the shell
 * callback reports the exit code. On failure it shows one of two dialogs, chosen by
 * LockScreenWorkaround.skipWorkaround, and waits for that dialog to finish.
 */
package app.core

import com.topjohnwu.superuser.CallbackExecutor
import com.topjohnwu.superuser.CommandSource
import com.topjohnwu.superuser.Shell
import com.topjohnwu.superuser.ShellJob
import com.topjohnwu.superuser.ShellResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScreenPowerTask(private val settings: LockScreenWorkaround) {
    // Resumes with true when the shell command exited with code 0.
    class ResultCallback(private val cont: Continuation<Boolean>) : Shell.ResultCallback {
        override fun onResult(result: Shell.Result) {
            // Any nonzero exit code resumes with false, which makes run show a dialog.
            cont.resume((result as ShellResult).code == 0)
        }
    }

    suspend fun run() {
        // Sends the power key event through a root shell.
        val ok = suspendCoroutine<Boolean> { cont ->
            val job = ShellJob(true)
            job.sources.add(CommandSource(arrayOf("input keyevent 26")))
            job.submit(CallbackExecutor.executor, ResultCallback(cont))
        }
        if (!ok) {
            // Only the fallback dialog is given the settings. The error dialog is a fixed object.
            if (LockScreenWorkaround.skipWorkaround) {
                settings.dialogManager.showAndAwait(
                    init = ScreenOffFallbackDialog(settings)
                )
            } else {
                settings.dialogManager.showAndAwait(
                    init = ScreenOffErrorDialog
                )
            }
        }
    }
}
