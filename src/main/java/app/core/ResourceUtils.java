/*
 * getPixelSize rounds to whole pixels and keeps a nonzero size at least one pixel; getDimension
 * returns the exact float.
 */
package app.core;

import android.content.Context;

/** Dimension lookups in a context's resources. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getPixelSize(Context context, int res) {
        return context.getResources().getDimensionPixelSize(res);
    }

    public static float getDimension(Context context, int res) {
        return context.getResources().getDimension(res);
    }
}
