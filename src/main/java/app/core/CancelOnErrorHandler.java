/*
 * A one-argument Kotlin function object which, whatever throwable it receives, cancels the Android
 * CancellationSignal and the coroutine Job it was built with.
 */
package app.core;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;

public final class CancelOnErrorHandler extends Lambda implements Function1 {
  public final Job cancelScope;
  public final Continuation continuation;
  public final Callable callable;
  public final CancellationSignal cancellationSignal;

  @Override public Object invoke(Object o) {
    Throwable error = (Throwable) o;
    // The signal is cancelled before the job, and the job gets a null cause. The throwable passed
    // in is cast but otherwise not inspected.
    cancellationSignal.cancel();
    cancelScope.cancel((CancellationException) null);
    return Unit.INSTANCE;
  }

  public CancelOnErrorHandler(Job job, Continuation continuation, Callable callable, CancellationSignal signal) {
    super(1);
    this.cancelScope = job;
    this.continuation = continuation;
    this.callable = callable;
    this.cancellationSignal = signal;
  }
}
