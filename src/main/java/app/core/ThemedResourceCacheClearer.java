/*
 * Reflectively empties the unthemed-entries map of an Android ThemedResourceCache instance. The
 * class and its field are each looked up once and cached in static fields. The lookup flags are
 * set even when a lookup fails, so a missing class or field is never searched for again and every
 * later call returns early.
 */
package app.core;

import android.util.LongSparseArray;

import java.lang.reflect.Field;

public class ThemedResourceCacheClearer {
    public static boolean enabled;
    public static boolean initialized = false;
    public static Field unthemedEntriesField;
    public static Class<?> themedResourceCacheClass;
    public static Field themedEntriesField;
    public static Field cacheField;

    public static boolean classLookupDone = false;
    public static boolean fieldLookupDone = false;

    // Clears the cache's mUnthemedEntries through reflection; silently does nothing if unavailable
    public static void clearUnthemedEntries(Object receiver) {
        if (!classLookupDone) {
            try {
                // A ClassNotFoundException leaves the class null, which ends this call and all
                // later ones at the next check.
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ignored) {
            }
            classLookupDone = true;
        }

        Class<?> trc = ThemedResourceCacheClearer.themedResourceCacheClass;
        if (trc == null) return;

        if (!fieldLookupDone) {
            try {
                unthemedEntriesField = trc.getDeclaredField("mUnthemedEntries");
                // Allows reading the field even if it is not public.
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            fieldLookupDone = true;
        }

        Field field = ThemedResourceCacheClearer.unthemedEntriesField;
        if (field == null) return;

        try {
            LongSparseArray uue = (LongSparseArray) field.get(receiver);
            // A null map is left alone.
            if (uue != null) uue.clear();
        } catch (IllegalAccessException ignored) {
        }

    }


}
