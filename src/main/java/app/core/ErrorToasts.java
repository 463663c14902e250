package app.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error toast to the user and reports the underlying exception.
 */
public final class ErrorToasts {

    public static void showErrorToast(Context appContext, int messageId,
            Context context, int duration, Exception exception, String errorLogTag) {
        // The text is resolved from appContext but the toast is shown through context; Toast needs
        // a thread with a Looper.
        Toast.makeText(context, appContext.getString(messageId), duration).show();
        // Reporting runs only after the toast is shown, so a throwing toast skips it.
        CrashReporter.report(exception, errorLogTag);
    }
}
