/*
 * Lets a suspending function of one value serve as a flow collector. emit passes the value and
 * continuation through and returns COROUTINE_SUSPENDED unchanged so the caller suspends. Otherwise
 * it returns Unit and drops the function's own result.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendFunctionAdapter<T> implements FlowCollector<T> {
   public final Function2<T, Continuation<? super Unit>, Object> function;

   public SuspendFunctionAdapter(Function2<? super T, ? super Continuation<? super Unit>, ?> function) {
      // Unchecked cast; the type arguments are not verified at runtime.
      this.function = (Function2<T, Continuation<? super Unit>, Object>) function;
   }

   @Override
   public Object emit(T value, Continuation<? super Unit> completion) {
      Object result = this.function.invoke(value, completion);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
