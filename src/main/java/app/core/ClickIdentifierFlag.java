/*
 * Exposes one boolean configuration flag, read from the measurement package's config store and
 * false unless overridden; isEnabled returns its current value.
 */
package app.core;

import com.google.android.gms.internal.measurement.ClickIdentifierFlags;
import com.google.android.gms.internal.measurement.ConfigUris;
import com.google.android.gms.internal.measurement.FlagFactory;

public final class ClickIdentifierFlag implements ClickIdentifierFlags {
    /**
     * Built once when the class loads and shared by every instance.
     */
    public static final com.google.android.gms.internal.measurement.m0sGRlpCiYTWR<Boolean> clickIdentifierControl = new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement"))
            .createBoolean("measurement.service.click_identifier_control", false);

    @Override
    public final boolean isEnabled() {
        return clickIdentifierControl.IoxTqjsE5niAqAmXwe9V1i().booleanValue();
    }
}
