/*
 * Finds a replacement icon for an app component in the chosen icon pack. The chosen pack is read
 * from icon_pack.pb when the provider is built and written back by apply. getIcon loads the pack's
 * resources on each call, but the pack's appfilter map is parsed only once and cached until apply
 * swaps the pack. Every miss returns null: no pack chosen, the pack not installed, no entry for
 * the component, or no such drawable.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.UserHandle
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The icons of the current icon pack: [config] names the pack (kept in the file icon_pack.pb), and
 * the pack's res/xml/appfilter.xml gives a drawable per app component. IconLoader makes the icons
 * of the icon-pack entries with it.
 */
class IconProvider(@JvmField val context: Context) {
    @JvmField
    val packageManager: PackageManager = context.packageManager

    private val file = File(context.filesDir, "icon_pack.pb")

    /**
     * With no stored file, the default config is used, whose package name is empty, so getIcon
     * returns null until a pack is applied.
     */
    var config: IconPackConfig = if (file.exists()) file.inputStream().use { IconPackConfig.parseFrom(it) } else IconPackConfig.getDefaultValue()
        private set

    /** The drawable names of the current pack by component; read on first use. */
    private var drawables: Map<ComponentName, String>? = null

    /** Stores [config] as the current icon pack. */
    fun apply(config: IconPackConfig) {
        // The file is written before the field changes, so if writing throws, the old pack stays
        // in use.
        file.outputStream().use { config.writeTo(it) }
        this.config = config
        // Clearing the cache makes the next getIcon read the new pack's appfilter.
        drawables = null
    }

    /** The current pack's drawable for [component], badged for [user]; null without a pack or an entry for it. */
    fun getIcon(component: ComponentName, user: UserHandle): Drawable? {
        val pack = config.packageName
        // An empty package name means no icon pack is chosen.
        if (pack.isEmpty()) return null
        val resources = try {
            packageManager.getResourcesForApplication(pack)
        } catch (e: PackageManager.NameNotFoundException) {
            // A pack that has been uninstalled gives no icons, but the stored config is kept.
            return null
        }
        // The appfilter is parsed on the first lookup only. An empty result is cached too, so it
        // is not read again until apply is called.
        val names = drawables ?: readAppFilter(resources, pack).also { drawables = it }
        // getIdentifier returns 0 for a name the pack does not have, and that is treated the same
        // as having no entry.
        val id = names[component]?.let { resources.getIdentifier(it, "drawable", pack) } ?: 0
        return if (id == 0) null else packageManager.getUserBadgedIcon(resources.getDrawable(id, null), user)
    }

    /** The `<item component="ComponentInfo{pkg/cls}" drawable="name"/>` entries of the pack's appfilter. */
    private fun readAppFilter(resources: Resources, pack: String): Map<ComponentName, String> {
        val names = HashMap<ComponentName, String>()
        val id = resources.getIdentifier("appfilter", "xml", pack)
        // A pack without an appfilter gives an empty map, so it offers no icons.
        if (id == 0) return names
        val parser = resources.getXml(id)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.name != "item") continue
            // "ComponentInfo{pkg/cls}" becomes "pkg/cls", the form that unflattenFromString
            // parses.
            val component = parser.getAttributeValue(null, "component")?.removePrefix("ComponentInfo{")?.removeSuffix("}")
            val drawable = parser.getAttributeValue(null, "drawable")
            // An item without a component, with a component that does not parse, or without a
            // drawable is skipped. A later item for the same component replaces an earlier one.
            ComponentName.unflattenFromString(component ?: continue)?.let { if (drawable != null) names[it] = drawable }
        }
        parser.close()
        return names
    }

    /**
     * wrapIcon passes colour 0 and mask 20, so the pack icon is shown untinted at its own alpha. A
     * null drawable throws.
     */
    companion object {
        /** [drawable] as an icon of the icon-pack list. */
        @JvmStatic
        fun wrapIcon(provider: IconProvider, context: Context, drawable: Drawable?): Drawable =
            IconDrawable(context, drawable!!, -1, 0, 0f, 20)
    }
}
