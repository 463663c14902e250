// Stand-in for ModernAndroidPreferences' divider row (not served here), which
// app.core.MapPreferenceAdapter leaves without a click listener.
package de.maxr1998.modernpreferences;

public class MapDividerItem extends MapPreferenceItem {
  public MapDividerItem(String key) {
    super(key);
  }
}
