// Stand-in for androidx.annotation.RecentlyNonNull, which only the Android SDK's android.jar holds
// (no Maven artifact, and not in Robolectric's android-all).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
