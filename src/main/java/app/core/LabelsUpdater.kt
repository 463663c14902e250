/*
 * Rebuilds stored labels after the system state changes. The coroutine first relabels rows on the
 * IO dispatcher, then, back in the scope's context, stores the language and SDK the labels were
 * built for and reloads home. Rows whose app can't be found keep their old label.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.UserManager
import androidx.core.content.edit
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rebuilds the stored labels in the current locale: each App row's label and normalized label are
 * read again from its app (rows with a custom label, flag 0x20, keep theirs unless [relabelCustom]);
 * then the system state they were built for is stored (SYSTEM_STATE) and home reloads its rows.
 */
class LabelsUpdater(scope: AppScope, mode: Mode, relabelCustom: Boolean = false) {
    /**
     * The only mode there is; the constructor does not read it.
     */
    enum class Mode { ALL_LABELS }

    /** Java callers' form of the default argument: bit 4 of [mask] leaves [relabelCustom] false. */
    constructor(scope: AppScope, mode: Mode, relabelCustom: Boolean, mask: Int) :
        this(scope, mode, if (mask and 4 != 0) false else relabelCustom)

    init {
        // The work starts as soon as the object is built, in the scope's coroutine scope.
        scope.launch {
            // Database work runs off the caller's thread. The steps after it run once it has
            // finished.
            withContext(Dispatchers.IO) { relabel(scope, relabelCustom) }
            // With managed profiles, every configured locale is stored as tags, for example
            // "en-US,fr-FR". Otherwise the default locale is used, for example "en_US".
            val language = if (BuildConfig.hasManagedProfiles) scope.context.resources.configuration.locales.toLanguageTags()
            else Locale.getDefault().toString()
            scope.preferences.edit {
                // For "en_US" on SDK 35 this stores "en_US-35-1".
                putString("dralalio.launcher.key.SYSTEM_STATE", KeyBuilder.build(StringBuilder().append(language).append('-'), Build.VERSION.SDK_INT, "-1"))
            }
            // Home reloads only after the labels and the state are stored, so it reads the new
            // labels.
            scope.home.reload()
        }
    }

    private fun relabel(scope: AppScope, relabelCustom: Boolean) {
        // The query and the updates use the helper's writable database.
        val db = scope.database.openHelper.writableDatabase
        val labels = ArrayList<Array<Any>>()
        // The bound value 1 makes the condition true for every row, custom-labelled ones included.
        // The value 0 leaves only rows whose flag 32 is clear.
        db.query("SELECT id, package_name, class_name, user FROM App WHERE flags & 32 = 0 OR ?", arrayOf(if (relabelCustom) 1 else 0)).use {
            while (it.moveToNext()) {
                // Columns are read by position: 0 is the id, 1 the package, 2 the class, 3 the
                // user serial. A row whose label comes back null is skipped.
                val label = label(scope.context, ComponentName(it.getString(1), it.getString(2)), it.getLong(3)) ?: continue
                // The array order matches the placeholders of the update: label, normalized label,
                // id.
                labels.add(arrayOf(label, normalize(label), it.getInt(0)))
            }
        }
        // The updates run only after the cursor has been read to the end and closed.
        for (row in labels) db.execSQL("UPDATE App SET label = ?, normalized_label = ? WHERE id = ?", row)
    }

    /** The app's label in the current locale, from the package manager for the own profile and from LauncherApps for the others; null when it is gone. */
    private fun label(context: Context, component: ComponentName, serial: Long): String? {
        // A serial number that no longer belongs to a user gives null, so the row is skipped.
        val user = (context.getSystemService(Context.USER_SERVICE) as UserManager).getUserForSerialNumber(serial) ?: return null
        // The package manager is used for this app's own user; for any other profile, the matching
        // activity from LauncherApps supplies the label.
        return if (user == Process.myUserHandle()) {
            try {
                context.packageManager.getActivityInfo(component, 0).loadLabel(context.packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps).getActivityList(component.packageName, user)
                .firstOrNull { it.componentName == component }?.label?.toString()
        }
    }

    /**
     * Uses the same removal of marks as LabelEncoder, but lower-cases in Locale.ROOT, so the
     * result does not depend on the device locale.
     */
    private fun normalize(label: String) =
        Normalizer.normalize(label, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase(Locale.ROOT)
}
