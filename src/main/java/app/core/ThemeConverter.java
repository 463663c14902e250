package app.core;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

/**
 * Converts a request into its backend form and maps an EventInternal to an EventInternal.
 */
public interface ThemeConverter {
    BackendResponse convertRequest(BackendRequest request);

    EventInternal convertResponse(EventInternal event);
}
