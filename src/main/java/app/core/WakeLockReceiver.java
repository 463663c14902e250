/*
 * Abstract broadcast receiver holding a shared static table of wake locks keyed by integer ids.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    public static int nextLockId = 1;
}
