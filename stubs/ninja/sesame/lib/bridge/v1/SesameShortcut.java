// Stand-in for the Sesame bridge library (ninja.sesame.lib.bridge.v1, not served here): one shortcut
// as the Sesame app hands it out, read from a row of its bridge provider (see SesameFrontend).
package ninja.sesame.lib.bridge.v1;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class SesameShortcut {
    public final String id;
    public final String packageName;
    /** The flattened component of the app the shortcut belongs to. */
    public final String componentName;
    public final String plainLabel;
    /** "quickSearch", "suggestion", "appComponent" or another kind the app names. */
    public final String type;
    public final Uri iconUri;
    /** What the shortcut does, first the primary action; SesameFrontend.runAction starts one. */
    public final List<Intent> actions;

    public SesameShortcut(String id, String packageName, String componentName, String plainLabel, String type,
            Uri iconUri, List<Intent> actions) {
        this.id = id;
        this.packageName = packageName;
        this.componentName = componentName;
        this.plainLabel = plainLabel;
        this.type = type;
        this.iconUri = iconUri;
        this.actions = actions;
    }
}
