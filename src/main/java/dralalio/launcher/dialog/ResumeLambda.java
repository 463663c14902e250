/*
 * Bridges a dialog callback to a coroutine: when called with a host and a button, it resumes the
 * stored continuation with that button, so the suspended caller receives the chosen DialogButton.
 */
package dralalio.launcher.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeLambda extends Lambda implements Function2 {
    public final CancellableContinuation<DialogButton> continuation;

    @Override
    public Object invoke(Object host, Object button) {
        // No onCancellation handler is passed.
        this.continuation.resume((DialogButton) button, (kotlin.jvm.functions.Function1<Throwable, Unit>) null);
        return Unit.INSTANCE;
    }

    public ResumeLambda(CancellableContinuation<? super DialogButton> continuation) {
        super(2);
        this.continuation = (CancellableContinuation<DialogButton>) continuation;
    }
}
