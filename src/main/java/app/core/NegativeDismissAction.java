package app.core;

import android.view.View;

import java.util.Objects;

public final class NegativeDismissAction extends Lambda implements Function2 {
    public final DialogHost3 host;

    public NegativeDismissAction(DialogHost3 host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        BaseDialog dialog = (DialogHost) obj;
        View view = (View) obj2;
        // The preference is written before the reporter check, so a missing reporter still leaves
        // false stored under the dialog's key.
        this.host.preferences.putBoolean(dialog.key, false);
        DialogHost2 reporter = this.host.activity.eventReporter;
        Objects.requireNonNull(reporter);
        DialogHost2.logAction(reporter, "notif_dialog_negative", null, 2);
        return Unit.INSTANCE;
    }
}
