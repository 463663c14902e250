package app.core;

/**
 * Ignores both arguments and always returns the value given at construction.
 */
public final class ValueProvider extends LambdaBase implements TwoArgFunction {
   public final Object value;

   public ValueProvider(Object value) {
      super(2);
      this.value = value;
      int i = 0 & 2;
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      ProviderScope $this$async = (ProviderScope) scope;
      ProviderContinuation providerContinuation = (ProviderContinuation) continuation;
      return this.value;
   }
}
