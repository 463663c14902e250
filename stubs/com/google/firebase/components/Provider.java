// Stand-in for firebase-components (not served here): a component factory (ComponentFactory), which
// app.core.ContextProvider implements.
package com.google.firebase.components;

public interface Provider {
  Object provide(Resolver resolver);
}
