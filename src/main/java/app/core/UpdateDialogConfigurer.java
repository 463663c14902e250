/*
 * Single shared function that fills a DialogBuilder.Builder for the update dialog with the update
 * title, a positive button running UpdateButtonAction and a cancel button with no action. It then
 * returns Unit.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class UpdateDialogConfigurer extends Lambda implements Converter {
    public static final UpdateDialogConfigurer INSTANCE = new UpdateDialogConfigurer();

    public UpdateDialogConfigurer() {
        super(1);
    }

    @Override
    public Object convert(Object itemObj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) itemObj;
        builder.setTitle(R.string.update_prompt_title);
        DialogBuilder.Builder.setButtons$default(builder, R.string.update_prompt_positive, 0, 0, UpdateButtonAction.INSTANCE, 6);
        builder.setNegativeButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
