// Stand-in for ModernAndroidPreferences' Preference (de.maxr1998.modernpreferences, not served here):
// a settings row under a key that binds its title and summary into app.core.MapPreferenceAdapter's
// row views; its view type is its widget layout (0: none).
package de.maxr1998.modernpreferences;

import app.core.MapPreferenceAdapter;

public class MapPreferenceItem {
  public final String key;
  public CharSequence title;
  public CharSequence summary;

  public MapPreferenceItem(String key) {
    this.key = key;
  }

  public int getWidgetLayoutResource() {
    return 0;
  }

  public int viewType() {
    return getWidgetLayoutResource();
  }

  public void bind(MapPreferenceAdapter.MapPreferenceViewHolder holder) {
    if (holder.getTitle() != null) holder.getTitle().setText(title);
    if (holder.getSummary() != null) holder.getSummary().setText(summary);
  }

  /** A plain row does nothing on a click; rows that act override this. */
  public void onClick(MapPreferenceAdapter.MapPreferenceViewHolder holder) {
  }
}
