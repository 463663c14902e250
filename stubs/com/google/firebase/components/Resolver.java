// Stand-in for firebase-components (not served here): the container (ComponentContainer) that a
// component factory such as app.core.ContextProvider resolves its dependencies from.
package com.google.firebase.components;

public interface Resolver {
}
