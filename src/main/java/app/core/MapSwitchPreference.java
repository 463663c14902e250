/*
 * Defines a map-backed preference item, keyed by the string passed in, whose widget area uses the
 * switch layout.
 */
package app.core;

import de.maxr1998.modernpreferences.MapPreferenceItem;
import dralalio.launcher.R;

public final class MapSwitchPreference extends MapPreferenceItem {

    public MapSwitchPreference(String fkey) {
        super(fkey);
    }

    @Override
    public int getWidgetLayoutResource(){
        return R.layout.map_preference_widget_switch;
    }

}
