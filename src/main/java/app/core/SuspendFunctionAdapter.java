package app.core;

public final class SuspendFunctionAdapter<T> implements FlowCollector<T> {
   public final SuspendFunction1<T> function;

   public SuspendFunctionAdapter(SuspendFunction1<? super T> function) {
      this.function = (SuspendFunction1<T>) function;
   }

   @Override
   public Object emit(T value, Continuation<? super Unit> completion) {
      Object result = this.function.invoke(value, completion);
      // COROUTINE_SUSPENDED must pass through so the caller suspends; any other result becomes
      // Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
