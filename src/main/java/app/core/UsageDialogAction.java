/*
 * Fills a non-cancelable dialog builder that shows a UsageId built from the state's usage. The
 * icon is resolved through a request keyed by the item id and the id's hash, and the message is
 * the id's string. A copy button copies that same string, and a reset action for the id is stored
 * as the neutral action, with the positive label set to "Reset".
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class UsageDialogAction extends Lambda implements Converter {
    public final UsageState state;

    public UsageDialogAction(UsageState usageState) {
        super(1);
        this.state = usageState;
    }

    @Override
    public Object convert(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.title = "UsageId";
        UsageId usageId = new UsageId(this.state.usage);
        // The item id and the UsageId hash together form the icon request, so the same item and
        // usage give an equal request.
        UsageRequest request = new UsageRequest(this.state.item.id, usageId.hashCode());
        IconSource iconSource = this.state.item.icon.get();
        builder.icon = IconSource.resolve$default(iconSource, request, null, false, 4);
        builder.cancelable = false;
        // The same string serves as both the message and the text the copy button copies.
        String text = usageId.toString();
        builder.message = text;
        builder.checked = false;
        DialogBuilder.Builder.setButtons$default(builder, R.string.button_copy, 0, 0, new CopyTextAction(text), 6);
        ResetUsageAction resetAction = new ResetUsageAction(usageId);
        builder.positiveLabel = "Reset";
        builder.neutralAction = resetAction;
        return Unit.INSTANCE;
    }
}
