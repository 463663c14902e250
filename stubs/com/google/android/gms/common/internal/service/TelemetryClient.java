// Stand-in for play-services-base's obfuscated client-telemetry client (no public name in the AAR),
// the client that app.core.MultiHolder logs TelemetryData through.
package com.google.android.gms.common.internal.service;

public interface TelemetryClient {
}
