/*
 * Prepares an intent before home launches it from a view: the view's rectangle on screen becomes
 * the intent's source bounds, and the task flags are added.
 */
package app.core;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

/** Readies an intent that home starts from one of its views. */
public final class ActivityStarter {
    /**
     * Only static use; no instances.
     */
    private ActivityStarter() {
    }

    /**
     * Adds the task flags (LauncherUtilsKt.addTaskFlagsOptional with the same arguments) and gives
     * the view's bounds on screen as the intent's source bounds.
     */
    public static Intent prepare(Intent intent, boolean onHome, int defaultsMask, View view) {
        int[] location = new int[2];
        // For a view at (100, 200) on screen, 50 wide and 60 tall, the bounds are Rect(100, 200,
        // 150, 260).
        view.getLocationOnScreen(location);
        intent.setSourceBounds(new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight()));
        return LauncherUtilsKt.addTaskFlagsOptional(intent, onHome, defaultsMask);
    }
}
