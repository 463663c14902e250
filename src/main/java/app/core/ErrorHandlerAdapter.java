package app.core;

public final class ErrorHandlerAdapter
    extends ChildHandleBase implements ChildHandle {
  public final ChildJobHandler handler;

  public ErrorHandlerAdapter(ChildJobHandler handler) {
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
  public boolean isCancelled(Throwable exceptionFromThread) {
    return parent.childCancelled(exceptionFromThread);
  }

  @Override
  public Job getParent() {
    return parent;
  }

  @Override
  public void handle(Throwable cause) {
    // The cause is ignored; the handler receives only the parent job.
    handler.onChildCancelled(parent);
  }
}
