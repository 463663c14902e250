// Stand-in for the Sesame bridge library (ninja.sesame.lib.bridge.v1), which no registry here
// serves: only what the shortcut items call. The Sesame issue (16) writes the rest of the bridge.
package ninja.sesame.lib.bridge.v1;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class SesameFrontend {
    private SesameFrontend() {
    }

    /** Marks the intent as sent by this app, so that Sesame can tell who asks it to run the action. */
    public static void addPackageAuth(Context context, Intent intent) {
        intent.putExtra("ninja.sesame.lib.bridge.v1.PACKAGE_AUTH",
            PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
    }

    /** The app's screen for the shortcuts of [packageName]. */
    public static Intent createAppConfigIntent(String packageName) {
        return new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage("ninja.sesame.app.edge")
            .putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
    }
}
