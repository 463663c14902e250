/*
 * Two-argument function that ignores both arguments and always returns the value captured at
 * construction.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ValueProvider extends Lambda implements Function2 {
   public final Object value;

   public ValueProvider(Object value) {
      // Arity 2 matches Function2.
      super(2);
      this.value = value;
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      return this.value;
   }
}
