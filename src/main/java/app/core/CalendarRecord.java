/*
 * Adapts a stored shortcut row to AppInfoSource, so stored rows and the shortcuts LauncherApps
 * reports can be compared through one interface. Only four columns are held; the package column
 * answers both getDescription and getPackageName, the user column comes back as getPackageVersion,
 * and time_stamp as getCreationTime. Every other getter gives null, false or 0.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Set;

/**
 * The key columns of a stored shortcut, compared with the shortcuts LauncherApps reports: package
 * (description and package name), shortcut id, user serial (package version) and change time.
 */
public class CalendarRecord implements AppInfoSource {
  /** Column package_name. */
  public String description;

  /** Column shortcut_id. */
  public String shortcutId;

  /** Column user. */
  public long packageVersion;

  /** Column time_stamp. */
  public long creationTime;

  @Override public String getDescription() { return description; }

  /**
   * Returns the same field as getDescription.
   */
  @Override public String getPackageName() { return description; }

  @Override public String getShortcutId() { return shortcutId; }

  /**
   * Holds the user serial read from the user column.
   */
  @Override public long getPackageVersion() { return packageVersion; }

  @Override public long getCreationTime() { return creationTime; }

  // The rest is not stored in a record.
  @Override public Set<String> getCategories() { return null; }

  @Override public ComponentName getActivity() { return null; }

  @Override public CharSequence getDisabledMessage() { return null; }

  @Override public CharSequence getLongLabel() { return null; }

  @Override public CharSequence getShortLabel() { return null; }

  @Override public Intent[] getIntents() { return null; }

  @Override public boolean isDynamic() { return false; }

  @Override public boolean isPinned() { return false; }

  @Override public int getRank() { return 0; }

  @Override public Drawable getIcon(int i) { return null; }

  @Override public boolean isImmutable() { return false; }

  @Override public boolean isEnabled() { return false; }

  @Override public boolean isCached() { return false; }
}
