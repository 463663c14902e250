/*
 * Holds what every launcher list item shares: the identifying keys, label, icon, flags and tap
 * behaviour, with defaults that subclasses override. A subclass's getIcon makes the icon, and
 * loadIcon keeps it until release or refresh drops it, so one item builds its drawable once per
 * refresh. A tap arrives in execute, which by default passes a non-null view on to onLaunch. The
 * companion gives two label orders: a plain case-insensitive one and a locale-aware collation.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import java.text.Collator

/**
 * Base of the items on the launcher's list (apps, shortcuts, built-in targets): which app it
 * belongs to ([badgeKey]), its place in the item store ([key]), its label and icon, and what a tap
 * does ([execute]).
 */
abstract class ActionDialogAction @JvmOverloads constructor(
    @JvmField val appContext: AppScope,
    @JvmField val badgeKey: BadgeKey,
    @JvmField val key: AppKey,
    open val label: CharSequence,
    @JvmField val section: String?,
    @JvmField val description: CharSequence?,
    @JvmField val type: Int,
    @JvmField val iconSpec: Any?,
    @JvmField val group: Int,
    @JvmField val state: Int,
    @JvmField val displayFlags: Int = 0,
) {
    @JvmField
    val context: Context = appContext.context

    /**
     * Filled by loadIcon and cleared by release; null also means the icon has not been made yet.
     */
    private var cachedIcon: Drawable? = null

    val title: CharSequence get() = label

    open val isSupported: Boolean get() = true
    open val isEnabled: Boolean get() = true
    open val isVisible: Boolean get() = true
    open val isDeletable: Boolean get() = false
    open val isCustomIcon: Boolean get() = false

    /** The item's own icon, made anew on each call; [loadIcon] keeps it. */
    open fun getIcon(): Drawable? = null

    /**
     * A null result is not remembered, so an item whose getIcon returns null calls it again on
     * every loadIcon.
     */
    fun loadIcon(): Drawable? = cachedIcon ?: getIcon().also { cachedIcon = it }

    fun loadIcon(context: Context): Drawable? = loadIcon()

    /** Drops the kept icon, so the next [loadIcon] makes it again. */
    fun release() {
        cachedIcon = null
    }

    /** Called before the item is stored: what it shows is made again from its data. */
    open fun refresh() = release()

    /** A tap on the item's row. */
    open fun execute(scope: AppScope, view: View?, tile: TileModel, extras: Bundle?) {
        // Without a view the default does nothing, since onLaunch needs one.
        if (view != null) onLaunch(view)
    }

    open fun onLaunch(view: View) {}

    /** The item's removal from home, once the user agrees. */
    open fun onLaunch(scope: AppScope) {}

    override fun toString() = "${javaClass.simpleName}($key, $label)"

    companion object {
        /** By label, ignoring case. */
        @JvmField
        val COMPARATOR: Comparator<ActionDialogAction> = compareBy(String.CASE_INSENSITIVE_ORDER) { it.label.toString() }

        /** By label, in the order of the context's locale. */
        @JvmStatic
        fun convert(context: Context): Comparator<ActionDialogAction> {
            // A new Collator for the first locale of the configuration on every call, so calling
            // convert again after a locale change sorts by the new language.
            val collator = Collator.getInstance(context.resources.configuration.locales[0])
            return compareBy(collator) { it.label.toString() }
        }
    }
}
