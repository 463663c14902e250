// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder (not served here): the encoders and
// options that app.core.TemplateRenderer hands to each ContextWriter.
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.util.HashMap;
import java.util.Map;

public final class RenderSettings {
  public final Map<Class<?>, ObjectEncoder<?>> resolver = new HashMap<>();
  public final Map<Class<?>, ValueEncoder<?>> formatter = new HashMap<>();
  public ObjectEncoder<Object> filter;
  public boolean cache;
}
