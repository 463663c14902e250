/*
 * Routes an Outcome to the listener: success values go to onSuccess and errors to onError.
 * handleResult always returns null.
 */
package app.core;

public class ResultDispatcher implements ResultHandler {
    public final ResultListener callback;

    public ResultDispatcher(ResultListener resultListener) {
        this.callback = resultListener;
    }

    @Override
    public Object handleResult(Outcome outcome) {
        if (outcome.isSuccess()) {
            this.callback.onSuccess(outcome.value());
        } else {
            this.callback.onError(outcome.error());
        }
        return null;
    }
}
