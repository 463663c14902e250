// Stand-in for ModernAndroidPreferences' CategoryHeader (not served here): a section title row,
// shown with app.core.MapPreferenceAdapter's category layout (view type -2) and not clickable.
package de.maxr1998.modernpreferences;

public class MapCategoryItem extends MapPreferenceItem {
  public MapCategoryItem(String key) {
    super(key);
  }

  @Override
  public int viewType() {
    return -2;
  }
}
