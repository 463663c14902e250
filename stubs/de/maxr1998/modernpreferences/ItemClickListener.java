// Stand-in for ModernAndroidPreferences' row click handling (not served here): passes a click on a
// row of app.core.MapPreferenceAdapter to its item.
package de.maxr1998.modernpreferences;

import android.view.View;

import app.core.MapPreferenceAdapter;

public final class ItemClickListener implements View.OnClickListener {
  private final MapPreferenceItem item;
  private final MapPreferenceAdapter.MapPreferenceViewHolder holder;

  public ItemClickListener(MapPreferenceAdapter adapter, MapPreferenceItem item,
      MapPreferenceAdapter.MapPreferenceViewHolder holder) {
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    item.onClick(holder);
  }
}
