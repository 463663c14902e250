// Stand-in for ModernAndroidPreferences' PreferenceScreen (not served here): a group of rows and the
// app.core.MapPreferenceAdapter that currently shows it.
package de.maxr1998.modernpreferences;

import app.core.MapPreferenceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapPreferenceNode {
  public final List<MapPreferenceItem> items = new ArrayList<>();
  public MapPreferenceAdapter attachedAdapter;
}
