package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class ErrorHandlerAdapter
    implements Function1, ChildHandle {
  public final ChildJob handler;
  // The job this handle is attached to.
  public JobSupport parent;

  public ErrorHandlerAdapter(ChildJob handler) {
    this.handler = handler;
  }

  @Override
  public Object invoke(Object throwable) {
    // The throwable is cast without a check, so a non-Throwable argument throws
    // ClassCastException.
    handle((Throwable) throwable);
    return Unit.INSTANCE;
  }

  @Override
  public boolean childCancelled(Throwable exceptionFromThread) {
    return parent.childCancelled(exceptionFromThread);
  }

  @Override
  public Job getParent() {
    return parent;
  }

  public void handle(Throwable cause) {
    // The cause is ignored; the handler receives only the parent job.
    handler.parentCancelled(parent);
  }

  @Override
  public void dispose() {
    // Nothing is registered on the parent by this handle, so there is nothing to remove.
  }
}
