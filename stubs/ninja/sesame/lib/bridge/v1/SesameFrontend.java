// Stand-in for the Sesame bridge library (ninja.sesame.lib.bridge.v1, not served here): only the members
// the launcher calls. It talks to the Sesame app (ninja.sesame.app.edge) as a bridge would: the app is
// there when the package manager knows the package and its bridge provider (authority
// ninja.sesame.app.edge.bridge); searches are queries on that provider; the integration state is kept
// in the bridge's own SharedPreferences. Without the app every call answers "not available".
package ninja.sesame.lib.bridge.v1;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SesameFrontend {
    static final String PACKAGE = "ninja.sesame.app.edge";
    static final String AUTHORITY = PACKAGE + ".bridge";
    private static final String KEY_INTEGRATION = "integration_enabled";

    /** The application context while connected (between init and disconnect). */
    private static volatile Context connected;
    private static SesameInitOnComplete listener;

    private SesameFrontend() {
    }

    /** What a search found: the quick-search shortcuts, in the app's order. */
    public static final class SearchResults {
        public final List<SesameShortcut> quickSearchResults;

        SearchResults(List<SesameShortcut> quickSearchResults) {
            this.quickSearchResults = quickSearchResults;
        }
    }

    /** Connects to the app: onConnect when it is there, else onDisconnect. */
    public static void init(Context context, SesameInitOnComplete callback) {
        Context app = context.getApplicationContext();
        listener = callback;
        connected = isAvailable(app) ? app : null;
        if (connected != null) callback.onConnect();
        else callback.onDisconnect();
    }

    public static void disconnect(Context context) {
        SesameInitOnComplete callback = listener;
        connected = null;
        listener = null;
        if (callback != null) callback.onDisconnect();
    }

    /** Whether the user let the launcher use Sesame; false while the app is not there. */
    public static boolean getIntegrationState(Context context) {
        return isAvailable(context) && prefs(context).getBoolean(KEY_INTEGRATION, false);
    }

    /** Stores the state and reports true, or reports false (nothing stored) without the app. */
    public static void setIntegrationState(Context context, boolean enabled, Function1<? super Boolean, Unit> onResult) {
        boolean available = isAvailable(context);
        if (available) prefs(context).edit().putBoolean(KEY_INTEGRATION, enabled).apply();
        onResult.invoke(available);
    }

    /** Starts one of a shortcut's actions; false without the app or when nothing handles it. */
    public static boolean runAction(Context context, Intent action) {
        if (action == null || !isAvailable(context)) return false;
        try {
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Marks the intent as sent by this app, so that Sesame can tell who asks it to run the action. */
    public static void addPackageAuth(Context context, Intent intent) {
        intent.putExtra("ninja.sesame.lib.bridge.v1.PACKAGE_AUTH",
            PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
    }

    /** The app's screen for the shortcuts of [packageName]; null while not connected. */
    public static Intent createAppConfigIntent(String packageName) {
        if (connected == null) return null;
        return new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(PACKAGE)
            .putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
    }

    /**
     * Asks the app's provider ({@code content://ninja.sesame.app.edge.bridge/search}) for what matches
     * {@code query}; the other arguments go along as the provider's query parameters. Null while not
     * connected or when the provider answers nothing.
     */
    public static SearchResults search(String query, int shortcutLimit, int quickSearchLimit, boolean namesOnly,
            String packageName, int flags) {
        Context context = connected;
        if (context == null) return null;
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("search")
            .appendQueryParameter("q", query)
            .appendQueryParameter("shortcut_limit", String.valueOf(shortcutLimit))
            .appendQueryParameter("quick_search_limit", String.valueOf(quickSearchLimit))
            .appendQueryParameter("names_only", String.valueOf(namesOnly))
            .appendQueryParameter("flags", String.valueOf(flags));
        if (packageName != null) uri.appendQueryParameter("package", packageName);
        List<SesameShortcut> results = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri.build(), null, null, null, null)) {
            if (cursor == null) return null;
            while (cursor.moveToNext()) results.add(read(cursor));
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return new SearchResults(results);
    }

    /** A row: id, package, component, label, type, icon_uri, actions (intent URIs, one a line). */
    private static SesameShortcut read(Cursor cursor) {
        String icon = text(cursor, "icon_uri");
        String actionText = text(cursor, "actions");
        List<Intent> actions = new ArrayList<>();
        if (actionText != null) {
            for (String line : actionText.split("\n")) {
                // A line without a URI scheme (RFC 3986) is no intent URI (parseUri would make it a VIEW of the line).
                if (!line.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) continue;
                try {
                    actions.add(Intent.parseUri(line, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    // An action the app wrote wrongly is left out; the others stay.
                }
            }
        }
        return new SesameShortcut(text(cursor, "id"), text(cursor, "package"), text(cursor, "component"),
            text(cursor, "label"), text(cursor, "type"), icon == null ? null : Uri.parse(icon), actions);
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static boolean isAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            if (!pm.getApplicationInfo(PACKAGE, 0).enabled) return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ProviderInfo provider = pm.resolveContentProvider(AUTHORITY, 0);
        return provider != null && PACKAGE.equals(provider.packageName);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ninja.sesame.lib.bridge.v1", Context.MODE_PRIVATE);
    }
}
