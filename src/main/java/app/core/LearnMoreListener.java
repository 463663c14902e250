/*
 * A two-argument callback for a dialog button. It ignores the dialog and view it is given and
 * opens a fixed help article in the browser through the context it keeps.
 */
package app.core;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The Sesame dialog's Learn more button: opens the article on the Sesame integration. */
public final class LearnMoreListener extends Lambda implements Function2 {
    public final Context context;

    public LearnMoreListener(Context context) {
        // Gives the Kotlin lambda base its arity of two, matching Function2.
        super(2);
        this.context = context;
    }

    @Override
    public Object invoke(Object host, Object view) {
        BrowserUtils.openUrl(this.context, "https://help.app.example/article/20-sesame-integration");
        return Unit.INSTANCE;
    }
}
