// Stand-in for firebase-components (not served here): a container that hands out a dependency by
// its class, as app.core.ContextProvider asks it for the Context.
package com.google.firebase.components;

public interface ParamsHolder extends Resolver {
  Object get(Class<?> type);
}
