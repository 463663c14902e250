/*
 * Lets an implementor receive an Android Context through a single callback.
 */
package app.core;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);
}
