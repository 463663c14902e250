/*
 * A plain row object whose two helpers build the keys other code matches on: the component paired
 * with the profile serial, and the model's AppKey.
 */
package app.core;

import android.content.ComponentName;

import java.util.function.Supplier;

import kotlin.Pair;

/** A row of the App table (entity dralalio.launcher.app.AppEntity), with the columns the usage views read. */
public class UsageApp {
  /** Column id. */
  public int id;

  /** Columns package_name and class_name. */
  public ComponentName component;

  /** Column user: the serial number of the app's profile. */
  public long user;

  /** Column label. */
  public String label;

  /** Column usage. */
  public int usage;

  /** Column icon. */
  public Supplier<IconSource> icon;

  /** The app as usage events name it: its component in its profile. */
  public Pair<ComponentName, Long> getComponentKey() {
    // Builds a new Pair on each call. Pair equality compares both parts, so the same component in
    // another profile is a different key.
    return new Pair<>(component, user);
  }

  /** The app in the launcher's model. */
  public AppKey getAppKey() {
    // Kind 0 with the row id; UsageRepository.findByKey and ViewClickLaunchBlock treat kind 0 as
    // an app.
    return new AppKey(id, 0);
  }
}
