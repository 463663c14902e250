// Stand-in for play-services-measurement (not served here): the protobuf-lite Builder generated
// beside the measurement message that app.core.ConfigMessage copies.
package com.google.android.gms.internal.measurement;

import app.core.ConfigMessage;
import com.google.protobuf.GeneratedMessageLite;

public final class ConfigMessageBuilder extends GeneratedMessageLite.Builder<ConfigMessage, ConfigMessageBuilder> {
  public ConfigMessageBuilder(Object unused) {
    super(ConfigMessage.getDefaultInstance());
  }
}
