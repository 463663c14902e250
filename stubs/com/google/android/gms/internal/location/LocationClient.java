// Stand-in for play-services-location's obfuscated location client (no public name in the AAR),
// the client that app.core.MultiHolder checks settings and sends pending intents through.
package com.google.android.gms.internal.location;

public interface LocationClient {
}
