/*
 * Static helpers that show a string resource as a toast, resolving the text in one context and
 * showing it through another.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user (ErrorToasts also reports an exception). */
public final class ToastMessages {
    private ToastMessages() {
    }

    /** Shows the text {@code messageId} of {@code appContext} as a toast through {@code context}. */
    public static void showToast(Context appContext, int messageId, Context context, int duration) {
        // The text comes from appContext's resources and locale, while context only owns the
        // toast. duration is passed on as given, normally Toast.LENGTH_SHORT or LENGTH_LONG. This
        // must run on a thread with a Looper, usually the main thread.
        Toast.makeText(context, appContext.getString(messageId), duration).show();
    }

    /** The callers' other name for {@link #showToast}. */
    public static void show(Context appContext, int messageId, Context context, int duration) {
        showToast(appContext, messageId, context, duration);
    }
}
