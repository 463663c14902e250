/*
 * Binder-style interface that delivers a Bundle result through one callback.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(Bundle bundle);
}
