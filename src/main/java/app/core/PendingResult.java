/*
 * Abstract base bound to Play services Result types, declaring a callback that receives a Status.
 */
package app.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract public class PendingResult<R extends Result> {

    public interface ResultCallback {

        void onResult(@RecentlyNonNull Status status);
    }
}
