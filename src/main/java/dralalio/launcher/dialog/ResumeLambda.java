package dralalio.launcher.dialog;

import app.core.Function2;
import app.core.Lambda;
import app.core.ResultContinuation;
import app.core.Unit;

/**
 * Ignores the host and resumes the waiting continuation with the button that was pressed.
 */
public final class ResumeLambda extends Lambda implements Function2 {
    public final ResultContinuation<DialogButton> continuation;

    @Override
    public Object invoke(Object host, Object button) {
        this.continuation.resume((DialogButton) button);
        return Unit.INSTANCE;
    }

    public ResumeLambda(ResultContinuation<? super DialogButton> continuation) {
        super(2);
        this.continuation = (ResultContinuation<DialogButton>) continuation;
    }
}
