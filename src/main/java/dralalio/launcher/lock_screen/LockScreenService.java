/*
 * Accessibility service that ignores every event and only publishes its running instance in the
 * static instance field. The field is set when the system connects the service and cleared when it
 * is unbound, so it is null whenever the service is not connected.
 */
package dralalio.launcher.lock_screen;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LockScreenService extends AccessibilityService {
    public static final Companion Companion = new Companion(null);
    public static LockScreenService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        this.instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.instance = null;
        // Returning false tells the system not to call onRebind if clients bind again later.
        return false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
