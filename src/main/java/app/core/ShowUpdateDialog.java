/*
 * Fills in a dialog builder for the update notice. It sets the title and message, then a content
 * layout that plays a raw animation resource. It adds a learn-more button and a cancel button, and
 * both click handlers receive the same prompt factory.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ShowUpdateDialog extends Lambda implements Converter {
    public final DialogFactories.PromptFactory helper;

    public ShowUpdateDialog(DialogFactories.PromptFactory helper) {
        super(1);
        this.helper = helper;
    }

    @Override
    public Object convert(Object obj) {
        // obj must be a DialogBuilder.Builder, or this throws ClassCastException.
        final DialogBuilder.Builder dialog = (DialogBuilder.Builder)obj;

        dialog.setTitle(R.string.changelog_unfolded_update_title);

        int iconRes = R.string.button_learn_more;
        // Mask 2 makes the false argument take the parameter's default instead.
        DialogBuilder.Builder.setMessageChecked$default(dialog, R.string.changelog_unfolded_update_message, false, 2);

        dialog.layoutId = R.layout.dialog_content_animation;
        DialogContent dialogContent =
                new DialogContent(false, R.raw.fold_update);
        dialog.contentView = dialogContent;

        // Mask 6 makes the second and third arguments, passed as 0, take their defaults.
        DialogBuilder.Builder.setButtons$default(
                dialog,
                iconRes,
                0,
                0,
                new LearnMoreClick(helper),
                6
        );

        dialog.setNegativeButton(
                R.string.button_cancel,
                new CancelClick(helper)
        );

        return Unit.INSTANCE;
    }

}
