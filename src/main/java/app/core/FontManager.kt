/*
 * Chooses, loads and stores the launcher's fonts: a preference picks one of four font types, and
 * the custom type also names a file kept in a private fonts directory. updateFontSet turns the
 * current preferences into a FontSet, stores it in currentFontSet and emits it on fontTypeFlow.
 * showFontDialog lists the built-in sets and the stored files, and its confirm action writes the
 * choice through setFontType or setCustomFont. applyFontChange then either restarts the process or
 * rebuilds the set and asks home to be recreated. A picked file arrives in onActivityResult, which
 * checks its size and hands the stream to installFont to copy it, validate it and evict older
 * files.
 */
package app.core

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Typeface
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.annotation.FontRes
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.model.HomeAction as LauncherAction
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.util.SwitchCaseException
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The instance becomes a result listener of appState during construction. Custom fonts are allowed
 * only while settings.get().customFontsEnabled is true, and that flag is checked again at each
 * write.
 */
class FontManager(
    private val scope: AppScope,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val settings: DialogConfig,
    private val appState: AppState
) : AppState.DialogResult {
    /**
     * Replay 1 with DROP_OLDEST keeps only the newest set, so tryEmit never fails, and a collector
     * that starts late still receives the current set.
     */
    private val fontTypeState = MutableSharedFlow<FontSet>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val fontTypeFlow = fontTypeState.asSharedFlow()

    /**
     * Assigned by updateFontSet, which init calls, so it is set once construction finishes;
     * resolveTypeface and the dialog read it without checking.
     */
    lateinit var currentFontSet: FontSet

    companion object {
        /**
         * These values are saved under KEY_FONT_TYPE, so renumbering them would change the meaning
         * of choices already stored in preferences.
         */
        private const val FONT_TYPE_DEFAULT = 0
        private const val FONT_TYPE_CUSTOM = 1
        private const val FONT_TYPE_DEFAULT_V2 = 2
        private const val FONT_TYPE_JOSEFIN_SANS = 3

        private const val REQUEST_SELECT_FONT = 5404

        private const val KEY_CUSTOM_FONT_NAME = "dralalio.launcher.key.CUSTOM_FONT_NAME"
        private const val KEY_CUSTOM_FONT_FILE_NAME = "dralalio.launcher.key.CUSTOM_FONT_FILE_NAME"
        private const val KEY_FONT_TYPE = "dralalio.launcher.key.FONT_TYPE"
        private const val KEY_CUSTOM_FONT_USE_HYBRID_MODE = "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE"
    }

    init {
        // Move a custom font stored under the old single-file scheme into the fonts directory.
        if (prefs.contains(KEY_CUSTOM_FONT_NAME)) {
            // This is the single file the older scheme used; after the move it lives in fontsDir()
            // under its own name.
            val file = File(context.filesDir, "launcher_font.ttf")
            // For example, a stored name "Mono" gives "Mono.ttf", and a missing value gives
            // "customFont.ttf".
            val fileName = (prefs.getString(KEY_CUSTOM_FONT_NAME, null) ?: "customFont") + ".ttf"

            val targetFile = File(fontsDir(), fileName)

            try {
                with (file) {
                    if (exists()) {
                        // copyTo does not overwrite by default, so an existing target throws and
                        // is caught below; it also creates the fonts directory when needed.
                        copyTo(targetFile)
                        file.delete()

                        prefs.edit {
                            putString(KEY_CUSTOM_FONT_FILE_NAME, fileName)
                        }
                        // Throws while custom fonts are off; the file name is kept either way.
                        setFontType(FONT_TYPE_CUSTOM)
                    }
                }
            } catch (e: Exception) {
                // Any failure is only logged. The old key is still removed below, so the migration
                // is attempted only once.
                LauncherUtilsKt.logThrowable(e, null, 0)
            }

            prefs.edit {
                remove(KEY_CUSTOM_FONT_NAME)
            }
        }

        // Builds the first set before anything can read currentFontSet.
        updateFontSet()

        // The check keeps a second registration from delivering each activity result twice.
        if (!appState.resultListeners.contains(this)) {
            appState.resultListeners.add(this)
        }
    }

    /**
     * When light is not passed, it takes the italic typeface. select reads only regular, bold,
     * italic and boldItalic.
     */
    class FontSet(
        val regular: Typeface?,
        val bold: Typeface?,
        val italic: Typeface?,
        val boldItalic: Typeface?,
        val medium: Typeface?,
        val light: Typeface? = italic,
    ) {
        /**
         * Italic wins over bold in picking the branch. For example, select(italic = true, bold =
         * true) returns boldItalic, and select(false, false) returns regular.
         */
        fun select(italic: Boolean, bold: Boolean): Typeface? {
            return when {
                italic -> if (bold) this.boldItalic else this.italic
                else -> if (bold) this.bold else this.regular
            }
        }
    }

    /**
     * A preference that was never saved reads as DEFAULT_V2. A saved custom choice reads as
     * DEFAULT_V2 while custom fonts are disabled, but the stored value is left unchanged, so it
     * returns once they are enabled again.
     */
    fun fontType(): Int {
        var fontType = prefs.getInt(
            KEY_FONT_TYPE, FONT_TYPE_DEFAULT_V2
        )

        if (fontType == FONT_TYPE_CUSTOM && !settings.get().customFontsEnabled) {
            fontType = FONT_TYPE_DEFAULT_V2
        }

        return fontType
    }

    /** Call this when the font selection preference has changed. */
    fun updateFontSet() {
        val fontType = fontType()

        // Only a custom type whose stored file loads as a typeface reaches the custom set. A
        // missing name or an unreadable file falls through to the built-in sets below, where the
        // custom type lands in the final else branch.
        if (fontType == FONT_TYPE_CUSTOM && settings.get().customFontsEnabled) {
            val customFileName = getCustomFontFileName()

            if (customFileName != null) {
                // loadTypeface returns null both for a missing file and for one that cannot be
                // parsed.
                val typeface = File(fontsDir(), customFileName).loadTypeface()
                val bold = Typeface.create(typeface, Typeface.BOLD)

                if (typeface != null) {
                    /*
                        In hybrid mode, regular text keeps Work Sans and only the other styles use
                        the custom font.
                    */

                    val headingTypeface = when {
                        isHybridModeEnabled() -> workSansTypeface()
                        else -> typeface
                    }

                    // The arguments fill regular with the heading typeface, fill bold, italic and
                    // medium with the custom typeface, and fill boldItalic with the synthetic
                    // bold. light is left to default to italic, which is also the custom typeface.
                    currentFontSet = FontSet(headingTypeface, typeface, typeface, bold, typeface)
                    // The early return skips the emit at the end, so each call emits exactly once.
                    fontTypeState.tryEmit(currentFontSet)
                    return
                }
            }
        }

        // The system type uses the platform default for regular, bold and italic, and named
        // sans-serif families for medium and light.
        currentFontSet = if (fontType == FONT_TYPE_DEFAULT) {
            FontSet(
                Typeface.DEFAULT,
                Typeface.DEFAULT,
                Typeface.DEFAULT,
                Typeface.create("sans-serif-medium", Typeface.NORMAL),
                Typeface.create("sans-serif-light", Typeface.NORMAL)
            )
        } else if (fontType == FONT_TYPE_JOSEFIN_SANS) {
            FontSet(
                workSansTypeface(),
                josefinSansTypeface(),
                josefinSansTypeface(),
                getTypeface(R.font.josefin_sans_bold),
                getTypeface(R.font.josefin_sans_regular),
                getTypeface(R.font.josefin_sans_light),
            )
        } else {
            // This branch serves DEFAULT_V2 and every fallback: Work Sans for regular and medium,
            // its medium weight for bold, and Josefin Sans for italic, bold italic and light.
            FontSet(
                workSansTypeface(),
                getTypeface(R.font.work_sans_medium),
                josefinSansTypeface(),
                getTypeface(R.font.josefin_sans_bold),
                workSansTypeface(),
                getTypeface(R.font.josefin_sans_light)
            )
        }

        fontTypeState.tryEmit(currentFontSet)
    }

    /** Resolves the [typeface] style based on the [attrs] styling attributes. */
    fun resolveTypeface(typeface: Typeface?, attrs: TypedArray?): Typeface? {
        // Attribute index 0 holds the italic flag.
        val italic = attrs?.getBoolean(0, false) ?: false
        // Bold comes from the typeface being replaced and italic from the attributes. For example,
        // a bold typeface with null attrs gives select(false, true), which is the set's bold slot.
        val bold = typeface?.isBold ?: false

        return currentFontSet.select(italic, bold)
    }

    /**
     * The label follows fontType(), so a custom choice made while custom fonts are disabled shows
     * the DEFAULT_V2 name.
     */
    fun fontName(): String {
        return when (fontType()) {
            FONT_TYPE_DEFAULT -> {
                context.getString(R.string.font_name_system)
            }
            FONT_TYPE_CUSTOM -> {
                val customFileName = getCustomFontFileName()

                // A custom type with no stored file name shows the fallback label instead of an
                // empty string.
                if (!customFileName.isNullOrEmpty()) {
                    displayName(customFileName)
                } else {
                    context.getString(R.string.font_name_fallback)
                }
            }
            FONT_TYPE_DEFAULT_V2 -> {
                context.getString(R.string.font_name_default_v2)
            }
            FONT_TYPE_JOSEFIN_SANS -> {
                context.getString(R.string.font_family_niagara_pro)
            }
            else -> {
                // This is reached only when the preference holds a value outside the four
                // constants.
                throw SwitchCaseException(fontType())
            }
        }
    }

    /**
     * This manager makes no permission requests, so returning false leaves each result to other
     * listeners.
     */
    override fun onPermissionResult(
        activity: Activity,
        requestCode: Int,
        permission: String,
        granted: Boolean
    ): Boolean {
        return false
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returning false lets other listeners handle their own request codes.
        if (requestCode != REQUEST_SELECT_FONT)
            return false

        if (resultCode != Activity.RESULT_OK) {
            // A cancelled pick is consumed silently, without the error toast.
            return true
        }

        val success = run {
            val uri = data?.data

            if (uri == null) {
                return@run false
            }

            val fileInfo = try {
                // A null cursor or an empty result leaves fileInfo null, and the size check below
                // then refuses the file.
                context.contentResolver.query(uri, null, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val displayName =
                            it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        val size = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))

                        FileInfo(displayName, size)
                    } else {
                        null
                    }
                }
            } catch (e: SecurityException) {
                null
            } catch (e: Exception) {
                CrashReporter.report(e, null)
                null
            }

            val size = fileInfo?.size
            val displayName = fileInfo?.displayName

            // Files over 8,000,000 bytes are refused, and so is a missing size when the query
            // failed or found no row.
            if (size == null || size > 8_000_000L) {
                return@run false
            }

            // A document that the provider cannot open is refused like an invalid font.
            val inputStream = try {
                context.contentResolver.openInputStream(uri)
            } catch (e: FileNotFoundException) {
                null
            }

            // The stream is closed here because installFont, which would close it, is not called.
            if (inputStream == null || displayName == null) {
                inputStream?.close()
                return@run false
            }

            try {
                // installFont closes the stream itself. A false result and a thrown exception both
                // end in the error toast.
                installFont(inputStream, displayName)
            } catch (e: Exception) {
                CrashReporter.report(e, null)
                false
            }
        }

        if (success) {
            // emit suspends, so it runs in the coroutine scope rather than in this callback.
            scope.launch {
                appState.homeActions.emit(LauncherAction.RECREATE_HOME_ACTIVITY)
            }
        } else {
            Toast.makeText(activity, R.string.error_font_invalid, Toast.LENGTH_SHORT).show()
        }

        return true
    }

    /**
     * The !! makes a font resource that yields no typeface throw instead of returning null.
     */
    fun getTypeface(@FontRes fontId: Int): Typeface = ResourcesCompat.getFont(context, fontId)!!
    fun workSansTypeface() = getTypeface(R.font.work_sans)
    /**
     * The directory is not created here; installFont creates it before writing.
     */
    fun fontsDir() = File(context.filesDir, "fonts")
    /**
     * The same condition decides whether preference writes commit synchronously and whether
     * applyFontChange restarts the process.
     */
    private fun isFontRestartAllowed() = LauncherFlags.restartSupported && !LauncherFlags.restartBlocked

    fun installFont(inputStream: InputStream, fileName: String): Boolean {
        // The stream is closed before require throws, so a disabled feature does not leave it
        // open.
        if (!settings.get().customFontsEnabled) inputStream.close()
        require(settings.get().customFontsEnabled)
        fontsDir().mkdir()
        // Taking only the last path segment keeps the copy inside fontsDir(). For example,
        // "a/b.ttf" is written as "b.ttf", and a name that is already stored is overwritten.
        val file = File(fontsDir(), File(fileName).name)

        inputStream.use {
            file.outputStream().use {
                inputStream.copyTo(it, DEFAULT_BUFFER_SIZE)
            }
        }

        // The font is validated only after it is written, so an unreadable file is deleted before
        // any preference points to it.
        if (file.loadTypeface() == null) {
            file.delete()
            return false
        }

        // File is safe, keep it.

        val oldCustomFontFile = getCustomFontFileName()?.let {
            File(fontsDir(), it)
        }

        // A previous custom font over 1,000,000 bytes is removed outright. If that delete fails,
        // the install stops below.
        val deleteOldFontSuccess =
            if (oldCustomFontFile?.exists() == true && oldCustomFontFile.length() > 1_000_000) {
                // If the existing font is severely large, delete it in favor of the new one.
                oldCustomFontFile.delete()
            } else {
                true
            }

        if (deleteOldFontSuccess && file.exists()) {
            val newFontSize = file.length()

            // Drop the least recently used fonts while more than 9 others are stored or all together exceed 4 MB.
            deleteOldFiles@ while (true) {
                // The new file is left out, so it is never evicted or counted against the limits.
                val allFiles = fontsDir().listFiles()
                    ?.filterNot { it == file }

                if (allFiles.isNullOrEmpty()) {
                    break@deleteOldFiles
                }

                val totalSize = allFiles.sumOf { it.length() }

                // For example, with 10 other files the oldest is deleted and the loop checks again
                // with 9. With 9 files of 400,000 bytes and a new 500,000-byte file, 4,100,000
                // exceeds the limit, so one more file goes.
                if (allFiles.size > 9 || totalSize + newFontSize > 4_000_000) {
                    val deleted = try {
                        // The list is non-empty here, so minByOrNull finds the file with the
                        // oldest lastModified.
                        allFiles.minByOrNull { it.lastModified() }!!.delete()
                    } catch (e: SecurityException) {
                        false
                    }

                    // Stopping when a delete fails keeps the loop from retrying the same file
                    // forever; the new font is dropped.
                    if (!deleted) {
                        file.delete()
                        return false
                    }
                } else {
                    break@deleteOldFiles
                }
            }
        } else {
            // This is reached when the oversized old font could not be deleted or the new file no
            // longer exists.
            return false
        }

        // setCustomFont records the file and then restarts or reloads.
        setCustomFont(file)
        return true
    }

    private fun setFontType(fontType: Int) {
        // Rejects only the custom type while custom fonts are disabled; every other value is
        // written as given.
        require(!(fontType == FONT_TYPE_CUSTOM && !settings.get().customFontsEnabled))

        // When a restart follows, commit writes synchronously, because exitProcess could otherwise
        // end the process before an asynchronous apply reaches disk.
        prefs.edit(commit = isFontRestartAllowed()) {
            putInt(KEY_FONT_TYPE, fontType)
        }
    }

    fun showFontDialog(appScope: AppScope) {
        appScope.launch {
            // The listing runs on the IO dispatcher. A missing directory, a null listing or a
            // SecurityException all give an empty list.
            val allFiles =
                withContext(Dispatchers.IO) {
                    try {
                        if (fontsDir().exists()) {
                            fontsDir().listFiles()?.toList()
                        } else {
                            null
                        }
                    } catch (e: SecurityException) {
                        null
                    } ?: listOf()
                }

            // Options appear in this order: the system set, DEFAULT_V2, Josefin Sans, the current
            // custom font, then the other stored files.
            appScope.dialogManager.openScope(
                Dialogs.ConfigDialog(appScope.context) { builder ->
                    require(builder is Dialogs.ConfigDialog.Builder)

                    builder.setTitle(R.string.pref_font)

                    builder.addOption(
                        option = Option(FONT_TYPE_DEFAULT),
                        labelRes = R.string.font_name_system,
                        typeface = Typeface.DEFAULT,
                    )

                    builder.addOption(
                        option = Option(FONT_TYPE_DEFAULT_V2),
                        labelRes = R.string.font_name_default_v2,
                        description = context.getString(
                            R.string.concatenation_colon,
                            context.getString(
                                R.string.font_primary_font
                            ),
                            context.getString(R.string.font_name_work_sans)
                        ),
                        typeface = getTypeface(R.font.work_sans_medium)
                    )

                    builder.addOption(
                        option = Option(FONT_TYPE_JOSEFIN_SANS),
                        labelRes = R.string.font_family_niagara_pro,
                        description = context.getString(
                            R.string.concatenation_colon,
                            context.getString(
                                R.string.font_primary_font
                            ),
                            context.getString(R.string.font_name_josefin_sans)
                        ),
                        typeface = josefinSansTypeface()
                    )

                    var remainingFiles = allFiles
                    // The selection is captured when the dialog opens, so ApplyFontSelection can
                    // tell a rechosen option from a new one.
                    val selected = Option(fontType())

                    val customFontFileName = getCustomFontFileName()
                    // The custom option appears only when the effective type is custom and its
                    // file is still in the directory.
                    val customFontFile = if (fontType() == FONT_TYPE_CUSTOM) {
                        remainingFiles.firstOrNull { it.name == customFontFileName }
                    } else {
                        null
                    }

                    if (customFontFile != null) {
                        // The current file is removed so it is not listed twice, and the rest are
                        // sorted newest first. Without a current custom file, the listing order is
                        // kept.
                        remainingFiles = remainingFiles
                            .filterNot { it == customFontFile }
                            .sortedWith(FontFileComparator())
                    }

                    if (customFontFile != null) {
                        // The preview uses the set's bold slot, which holds the full custom
                        // typeface whether or not hybrid mode is on.
                        builder.addOption(
                            option = Option(FONT_TYPE_CUSTOM),
                            label = fontName(),
                            description = context.getString(
                                R.string.concatenation_hybrid_font,
                                context.getString(R.string.font_hybrid_mode),
                                context.getString(
                                    if (isHybridModeEnabled()) {
                                        R.string.state_enabled
                                    } else {
                                        R.string.state_disabled
                                    }
                                ),
                                context.getString(R.string.button_tap_to_change)
                            ),
                            typeface = currentFontSet.select(italic = false, bold = true)
                        )
                    }

                    if (remainingFiles.isNotEmpty()) {
                        for (file in remainingFiles) {
                            // Files that fail to load are skipped in the list but stay on disk.
                            val typeface =
                                file.loadTypeface()

                            if (typeface != null) {
                                builder.addOption(
                                    option = FileOption(file),
                                    label = displayName(file.name),
                                    typeface = typeface,
                                    action = Removable(appScope, this@FontManager, file)
                                )
                            }
                        }

                        // The removal hint appears only when stored files are listed.
                        builder.setHint(R.string.font_remove_hint)
                    }

                    builder.setSelected(selected)

                    // The dialog passes the chosen option to ApplyFontSelection, which compares it
                    // with the captured selection.
                    builder.addConfirmButton(
                        dismissOnClick = true,
                        onClick = ApplyFontSelection(this@FontManager, appScope, selected)
                    )

                    builder.addButton(R.string.font_add_custom_font, onClick = Add(this@FontManager, appScope))
                }
            )
        }
    }

    /** Set the custom font file name preference. */
    private fun setCustomFont(file: File) {
        // Files from FileOption come from listing fontsDir(), so they pass this check; File
        // equality compares paths.
        require(file.parentFile == fontsDir())
        require(settings.get().customFontsEnabled)

        try {
            // Marking the file as newest keeps it last in installFont's eviction order and first
            // in FontFileComparator's order.
            file.setLastModified(System.currentTimeMillis())
        } catch (e: RuntimeException) {
            CrashReporter.report(e, null)
        }

        prefs.edit(commit = isFontRestartAllowed()) {
            putString(KEY_CUSTOM_FONT_FILE_NAME, file.name)
        }

        // The type is written after the file name, so both are stored before applyFontChange can
        // restart the process.
        setFontType(FONT_TYPE_CUSTOM)
        applyFontChange()
    }

    /** Restarts the launcher when required, otherwise reloads the fonts and recreates the home screen. */
    private fun applyFontChange() {
        if (isFontRestartAllowed()) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            if (alarmManager != null) {
                // The alarm starts HomeActivity 100 ms later in a new process, whose init rebuilds
                // the font set from the saved preferences.
                alarmManager.set(
                    AlarmManager.RTC,
                    System.currentTimeMillis() + 100,
                    PendingIntent.getActivity(
                        context,
                        15476,
                        Intent(context, HomeActivity::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                // Nothing after this line runs in the current process.
                exitProcess(0)
            }

            // This is reached only when no AlarmManager is available; nothing is reloaded then.
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        } else {
            // Without a restart, the set is rebuilt and emitted in place, and home is asked to
            // recreate itself so it picks up the new set.
            updateFontSet()

            scope.launch {
                appState.homeActions.emit(LauncherAction.RECREATE_HOME_ACTIVITY)
            }
        }
    }

    private fun File.loadTypeface(): Typeface? {
        // A missing file gives null instead of an exception from createFromFile.
        if (!exists()) {
            return null
        }

        return try {
            val typeface = Typeface.createFromFile(this)

            // An unreadable file yields the default typeface.
            if (typeface === Typeface.DEFAULT) null else typeface
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun josefinSansTypeface(): Typeface =
        getTypeface(R.font.josefin_sans)

    /**
     * Hybrid mode is on until it has been switched off once.
     */
    fun isHybridModeEnabled() = prefs.getBoolean(KEY_CUSTOM_FONT_USE_HYBRID_MODE, true)

    fun displayName(fileName: String?): String {
        // Null or blank names give an empty label.
        if (fileName.isNullOrBlank()) {
            return ""
        }

        // The cut is at the first dot, so "My.Font.ttf" becomes "My", and a name without a dot is
        // used whole.
        val extensionIndex = fileName.indexOf(".")
        val baseName = if (extensionIndex != -1) fileName.substring(0, extensionIndex) else fileName

        return NameFormatter.format(baseName, true).toString()
    }

    private fun getCustomFontFileName(): String? =
        prefs.getString(KEY_CUSTOM_FONT_FILE_NAME, null)

    class FileInfo(val displayName: String?, val size: Long)

    /** The font set's state: DelayedRefreshCoroutine marks it (3) before it reloads the set. */
    @JvmField
    var refreshStatus = 0

    fun setStatus(status: Int) {
        refreshStatus = status
    }

    /** Rebuilds the font set and applies it to home. */
    fun reload() = applyFontChange()

    // The font dialog's options and actions.

    /** A font set of the dialog, by its font type. */
    data class Option(val fontType: Int)

    /** A stored font file of the dialog. */
    data class FileOption(val file: File)

    /** Most recently used font files first, as the eviction in installFont keeps them. */
    class FontFileComparator : Comparator<File> {
        // Arguments are swapped to sort by lastModified in descending order.
        override fun compare(a: File, b: File) = b.lastModified().compareTo(a.lastModified())
    }

    /** Long press on a stored font file: deletes it and shows the dialog again without it. */
    class Removable(private val appScope: AppScope, private val fontManager: FontManager, private val file: File) : (DialogHost) -> Unit {
        override fun invoke(host: DialogHost) {
            // When the delete fails, the dialog stays open unchanged.
            if (file.delete()) {
                // The dialog is closed and reopened so the list is read from disk again without
                // the deleted file.
                host.close(DialogButton.NEUTRAL)
                fontManager.showFontDialog(appScope)
            }
        }
    }

    /**
     * Confirm: a chosen set becomes the font type, a chosen file the custom font; choosing the custom
     * option that was already selected switches hybrid mode instead. Rechoosing any other set changes nothing.
     */
    class ApplyFontSelection(
        private val fontManager: FontManager,
        private val appScope: AppScope,
        private val selected: Option,
    ) : (Any?) -> Unit {
        override fun invoke(chosen: Any?) {
            if (chosen is FileOption) {
                fontManager.setCustomFont(chosen.file)
            } else if (chosen is Option && chosen.fontType == FONT_TYPE_CUSTOM && chosen == selected) {
                fontManager.prefs.edit { putBoolean(KEY_CUSTOM_FONT_USE_HYBRID_MODE, !fontManager.isHybridModeEnabled()) }
                fontManager.applyFontChange()
            } else if (chosen is Option && chosen != selected) {
                fontManager.setFontType(chosen.fontType)
                fontManager.applyFontChange()
            }
        }
    }

    /** Add custom font: opens the system file picker (its result comes back to onActivityResult). */
    class Add(private val fontManager: FontManager, private val appScope: AppScope) : (DialogHost) -> Unit {
        override fun invoke(host: DialogHost) {
            // The activity is held through a WeakReference, so the action does not keep it alive.
            PickContentAction.INSTANCE.convert(WeakReference(host.controller.activity))
        }
    }
}
