/*
 * Makes the normalized form of labels: accents are removed and the text is lower-cased in a given
 * locale. It also resolves App rows' labels from their activities, and defines the base of
 * item-store changes. Java callers reach the default arguments through the mask forms.
 */
package app.core

import java.text.Normalizer
import java.util.Locale

/** Makes a label's normalized form, as labels are stored for search and order: lower case, without accents. */
class LabelEncoder(private val locale: Locale) {
    fun encode(label: CharSequence, keepCase: Boolean = false): String {
        // NFD splits an accented letter into its base letter and a combining mark. Removing the
        // marks turns "É" into "E", and lower-casing then gives "e".
        val plain = Normalizer.normalize(label, Normalizer.Form.NFD).replace(MARKS, "")
        // Lower-casing follows the encoder's locale, so the same label can give different keys in
        // different locales.
        return if (keepCase) plain else plain.lowercase(locale)
    }

    companion object {
        /**
         * \p{Mn} matches nonspacing marks, the combining accents that NFD splits off.
         */
        private val MARKS = Regex("\\p{Mn}+")

        /** Java form of [encode] with Kotlin's default-argument mask (bit 2: keepCase). */
        @JvmStatic
        fun encode(encoder: LabelEncoder, label: CharSequence, keepCase: Boolean, mask: Int) =
            encoder.encode(label, if (mask and 2 != 0) false else keepCase)
    }
}

/** Builds the [LabelEncoder] of the context's locale. */
class LabelEncoderFactory(private val context: android.content.Context) {
    /**
     * Uses the first locale of the context's current configuration.
     */
    fun build() = LabelEncoder(context.resources.configuration.locales[0])
}

/** Gives an App row the label of its launcher activity, changed at [time]. */
class ItemLabelResolver(context: AppScope, private val time: Long) {
    /** Java form with Kotlin's default-argument mask (bit 2: now). */
    constructor(context: AppScope, time: Long, mask: Int) : this(context, if (mask and 2 != 0) System.currentTimeMillis() else time)

    /**
     * The encoder is built on first use, so the locale is the one in force at that moment.
     */
    @JvmField
    val labelEncoder: Lazy<LabelEncoder> = lazy { LabelEncoderFactory(context).build() }

    /**
     * Sets all three fields. The stored label key is the normalized form of the new label, in the
     * encoder's locale.
     */
    fun apply(info: android.content.pm.LauncherActivityInfo, slot: AppSlot) {
        slot.label = info.label.toString()
        slot.labelKey = labelEncoder.value.encode(slot.label)
        slot.changedAt = time
    }
}

/** A change of stored items, made within an item store batch. */
abstract class ItemAction {
    /**
     * Runs inside the batch it is given, so the change is part of that batch.
     */
    abstract fun execute(itemBatch: ItemStore.ItemBatch)
}
