package app.core;

import android.app.Dialog;

// Holds either a registry with its callback or a host with its dialog, depending on the constructor used.
public final class DialogDismissAction implements EventHandler {

    public final Object op;
    public final Object dialog;

    public DialogDismissAction(CallbackRegistry registry, RegisteredCallback callback) {
        this.op = registry;
        this.dialog = callback;
    }

    public DialogDismissAction(DialogHost dismissHandler, Dialog dialog) {
        this.op = dismissHandler;
        this.dialog = dialog;
    }

    @Override
    public void run(Event obj) {
        ((CallbackRegistry) this.op).callbacks.remove((RegisteredCallback) this.dialog);
    }

    public void dismissDialog() {
        ((DialogHost) this.op).controller.onDialogDismissed();
        if (((Dialog) this.dialog).isShowing()) {
            ((Dialog) this.dialog).dismiss();
        }
    }
}
