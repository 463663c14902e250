package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Ignores both arguments and always returns the value given at construction.
 */
public final class ValueProvider extends Lambda implements Function2 {
   public final Object value;

   public ValueProvider(Object value) {
      super(2);
      this.value = value;
      int i = 0 & 2;
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      CoroutineScope $this$async = (CoroutineScope) scope;
      Continuation providerContinuation = (Continuation) continuation;
      return this.value;
   }
}
