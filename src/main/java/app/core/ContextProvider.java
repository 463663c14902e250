/*
 * A Firebase component provider that takes the Android Context from the resolver, turns it into a
 * string with the stored factory, and pairs that string with the fixed key in a ProvidedValue.
 */
package app.core;

import android.content.Context;

import com.google.firebase.components.ParamsHolder;
import com.google.firebase.components.Provider;
import com.google.firebase.components.Resolver;
import com.google.firebase.platforminfo.FactoryHolder;
import com.google.firebase.platforminfo.ProvidedValue;

public final class ContextProvider implements Provider {
  public final FactoryHolder.Factory factory;
  public final String key;

  @Override public final Object provide(Resolver resolver) {
    String key = this.key;
    // Casts the resolver to ParamsHolder, so any other Resolver type throws ClassCastException.
    String str = this.factory.create((Context) ((ParamsHolder) resolver).get(Context.class));
    return new ProvidedValue(key, str);
  }

  public ContextProvider(String key, FactoryHolder.Factory factory) {
    this.key = key;
    this.factory = factory;
  }
}
