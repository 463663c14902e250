// Stand-in for ModernAndroidPreferences' root screen holder (not served here): the top group that
// app.core.MapPreferenceAdapter always keeps at the bottom of its stack, made on first use.
package de.maxr1998.modernpreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MapRootHolder {
  public static final Lazy<MapPreferenceNode> root = LazyKt.lazy(MapPreferenceNode::new);

  private MapRootHolder() {
  }
}
