/*
 * Collects ids and labels in a builder, then shows a single-choice config dialog through the
 * dialog manager. The confirmed id goes to the caller as a one-element collection. The dialog's
 * setup reads the builder's title, selection and lists, so those make up the options it shows.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;

import dralalio.launcher.dialog.DialogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A single-choice list of items by id (a {@link Dialogs.ConfigDialog}); the chosen id goes to the callback given to show. */
public final class ChooserDialog {
    /**
     * Private constructor: only the nested Builder is ever instantiated.
     */
    private ChooserDialog() {
    }

    public static final class Builder {
        private final AppScope scope;
        /**
         * ids and labels are parallel lists, kept in step because each added item appends to both;
         * index i of each forms one option.
         */
        private final ArrayList<Integer> ids = new ArrayList<>();
        private final ArrayList<CharSequence> labels = new ArrayList<>();
        private int title;
        /**
         * The id preselected in the dialog; it stays 0 when setSelected is never called.
         */
        private int selected;

        public Builder(AppScope scope) {
            this.scope = scope;
        }

        public void setTitle(int res) {
            title = res;
        }

        public void setSelected(int id) {
            selected = id;
        }

        /** Kotlin's default-argument form; the icon, description, typeface and state arguments are not used. */
        public static void addItem$default(Builder builder, int id, int iconRes, CharSequence label, int descriptionRes,
                                           Object description, Object icon, Object typeface, boolean disabled, int mask, Object marker) {
            // Duplicate ids are appended again, so the dialog then has two options with the same
            // id.
            builder.ids.add(id);
            builder.labels.add(label);
        }

        /** Kotlin's default-argument form of show(pushBack, multiChoice, onSelected); the flags are not used. */
        public static void show$default(Builder builder, boolean pushBack, boolean multiChoice,
                                        Function1<? super java.util.Collection<Integer>, ?> onSelected, int mask, Object marker) {
            builder.show(onSelected);
        }

        public void show(Function1<? super java.util.Collection<Integer>, ?> onSelected) {
            Dialogs.ConfigDialog dialog = new Dialogs.ConfigDialog(scope.context, config -> {
                config.setTitle(title);
                // Options are added in insertion order, each with its id, a zero icon and null
                // extras.
                for (int i = 0; i < ids.size(); i++) {
                    config.addOption(ids.get(i), 0, labels.get(i), null, null, null);
                }
                config.setSelected(selected);
                // The confirmed value is cast to Integer and wrapped, so the callback always gets
                // exactly one id even though its type is a collection.
                config.addConfirmButton(true, chosen -> {
                    onSelected.invoke(Collections.singletonList((Integer) chosen));
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            DialogManager.showDialog(scope.dialogManager, dialog, false, 0, 6);
        }
    }
}
