/*
 * Binder-style interface whose one call sends a named service a Bundle plus a callback.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallbackService extends IInterface {
    public abstract void sendBundle(String service, Bundle bundle, RemoteService callback);
}
