/*
 * Binder interface type declaring nothing beyond what IInterface requires.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService extends IInterface {}
