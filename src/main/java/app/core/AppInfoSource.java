/*
 * Read-only view of a launcher shortcut: labels, intents, icon, target activity, rank, state
 * flags, and the owning package with its version. DefaultImpls holds shared logic that takes the
 * instance as an explicit argument.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Set;

public interface AppInfoSource {
    Set<String> getCategories();

    ComponentName getActivity();

    CharSequence getDisabledMessage();

    String getDescription();

    CharSequence getLongLabel();

    CharSequence getShortLabel();

    Intent[] getIntents();

    long getCreationTime();

    boolean isDynamic();

    boolean isPinned();

    int getRank();

    String getShortcutId();

    Drawable getIcon(int i);

    boolean isImmutable();

    boolean isEnabled();

    String getPackageName();

    boolean isCached();

    long getPackageVersion();

    static final class DefaultImpls {
        /**
         * Picks the short label, then the disabled message, then an empty string; the long label
         * is never consulted, so a source with only a long label yields an empty string.
         */
        public static String labelOf(AppInfoSource $this) {
            CharSequence shortLabel = $this.getShortLabel();
            String str = null;
            String charSequence = shortLabel != null ? shortLabel.toString() : null;
            if (charSequence == null) {
                CharSequence disabledMessage = $this.getDisabledMessage();
                if (disabledMessage != null) {
                    str = disabledMessage.toString();
                }
                charSequence = str != null ? str : "";
            }
            return charSequence;
        }
    }
}
