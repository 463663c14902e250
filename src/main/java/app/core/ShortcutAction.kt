/*
 * Wraps one stored entry as a launcher action, decoding at construction its bit-mask flags, its
 * kind and its newline-separated intent URIs into fields. When bit 8 of the flags is clear,
 * execute dispatches on the kind: 0 starts a shortcut through LauncherApps, 1 starts the parsed
 * intents as activities, 2 hands the first intent to the sesame bridge and 3 opens a panel. When
 * bit 8 is set, execute instead offers to pin the shortcut, but only if this app is the home app.
 * After a start that raises no exception, kinds 0 to 2 report to the expand controller so the UI
 * can react. Launch failures show a toast whose text depends on whether this app is the default
 * home app.
 */
package app.core

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.util.SwitchCaseException
import java.net.URISyntaxException
import kotlinx.coroutines.launch
import ninja.sesame.lib.bridge.v1.SesameFrontend

/**
 * The entry's badge id and type build the badge key, and its key is wrapped in an AppKey with
 * index 2. Kind 3 takes the shared panel icon from the icon cache, and every other kind takes a
 * resource icon.
 */
class ShortcutAction (
    app: AppScope,
    entry: CalendarEvent
) : ActionDialogAction(app, BadgeKey(app, entry.badgeId, entry.badgeType), AppKey(entry.key, 2), entry.label,
        entry.iconRes, null, 0, if (entry.kind == 3) app.iconCache.panelIcon else ResourceIcon(entry.iconRes),
        entry.group, 0) {

    val shortcutId: String = entry.shortcutId
    /**
     * A set bit 8 means a pin request rather than a launch; for example, flags 0x0A give false,
     * and flags 0x02 give true.
     */
    val isShortcutIntent: Boolean = !((entry.flags and 8) == 8)
    val actionType: Int = entry.kind
    /**
     * An empty text gives an empty array, and execute handles that case for kind 2. For
     * "badUri\nvalidUri" only the second line survives, and it becomes element 0.
     */
    val intents: Array<Intent> = if (entry.intentsText.isNotEmpty()) {
        entry.intentsText
                .split("\n")
                .mapIndexedNotNull { _, text ->
                    try {
                        val intent = Intent.parseUri(text, 0)
                        return@mapIndexedNotNull intent
                    } catch (e: URISyntaxException) {
                        // skip invalid URIs
                        return@mapIndexedNotNull null
                    }
                }
                .toTypedArray()
                // apply NEW_TASK only to the first kept intent
                .also { it.firstOrNull()?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    } else {
        arrayOf<Intent>()
    }
    val flags: Int = entry.flags
    val extra: String = entry.extra

    override val isSupported =
        true

    override val isEnabled =
        true

    override val isVisible =
        true

    /**
     * For flags 0x242 this gives true, as do isCustomIcon (0x40) and isHidden (0x200); bit 8 is
     * clear, so isShortcutIntent is also true.
     */
    val isLocked: Boolean
        get() = (flags and 2) == 2

    val isPanelAction: Boolean
        get() = actionType == 3

    override val isDeletable =
        true

    override val isCustomIcon: Boolean
        get() = (flags and 0x40) == 64

    val isHidden: Boolean
        get() = (flags and 0x200) == 512

    /**
     * Resolves true without a dialog in two cases: a hidden entry outside a context menu, or a
     * panel action whose feed is missing or has no items. Otherwise it suspends until the user
     * answers, and only the positive button yields true.
     */
    suspend fun deleteConfirm(host: AppScope, isContextMenu: Boolean): Boolean {
        if (isHidden && !isContextMenu) {
            return true
        }

        // a panel action without items in its feed needs no confirmation
        if (isPanelAction) {
            val feed = host.panelFeeds.feedFor(this)
            // A null feed also counts as empty, because isNullOrEmpty sees a null items list.
            if (feed?.items.isNullOrEmpty()) {
                return true
            }
        }

        // The icon is loaded before the dialog opens, so the dialog shows the same icon the tile
        // shows.
        val icon = loadIcon()
        return host.dialogManager.showAndAwait { it.apply {
            title = this@ShortcutAction.label
            this.icon = icon

            DialogBuilder.Builder.`setMessageChecked$default`(this, R.string.dialog_delete_item, false, 2)

            DialogBuilder.Builder.`setButtons$default`(this, R.string.button_delete, 0, 0, null, 14)
            setNegativeButton(R.string.button_cancel, null)
        } } == DialogButton.POSITIVE
    }

    /**
     * Runs inside the scope's coroutine because deleteConfirm suspends for the dialog. A hidden
     * entry is installed directly, and any other entry is updated only after a positive answer.
     */
    override fun onLaunch(scope: AppScope) {
        scope.launch {
            if (isHidden) {
                scope.installer.install(this@ShortcutAction, false)
            } else {
                val shouldInstall = deleteConfirm(scope, false)
                if (shouldInstall) {
                    scope.installer.update(this@ShortcutAction, false)
                }
            }
        }
    }

    override fun execute(scope: AppScope, view: View?, kh: TileModel, prefillQuery: Bundle?) {
        if (isShortcutIntent) {
            when (actionType) {
                0 -> {
                    if (BuildConfig.SHORTCUTS_ENABLED) {
                        val installer = scope.installer
                        val packageName = badgeKey.packageName
                        // A null view leaves the source bounds null, and the system then picks the
                        // launch origin.
                        val rect: Rect? = if (view == null) null else boundsOnScreen(view)
                        val options = ViewTransitions.options(view)
                        // An entry with no user on its badge falls back to the current process's
                        // user.
                        val user: UserHandle = badgeKey.user ?: Process.myUserHandle()
                        val shortcuts = installer.shortcuts
                        // Stays false if startShortcut throws, so the expand controller is told
                        // only after a launch that raised no exception.
                        var isStarted = false
                        try {
                            shortcuts.launcherApps.startShortcut(packageName, shortcutId, rect, options, user)
                            isStarted = true
                        } catch (e: SecurityException) {
                            showLaunchError(shortcuts.context)
                        } catch (e: IllegalStateException) {
                            showLaunchError(shortcuts.context)
                        } catch (e: ActivityNotFoundException) {
                            showLaunchError(shortcuts.context)
                        }
                        if (isStarted) {
                            appContext.expandController.onActionPerformed(scope, this, kh)
                        }
                    }
                }
                1 -> {
                    try {
                        // Several intents go through startActivities, which stacks them so that
                        // the last one ends up in front.
                        if (intents.size == 1) {
                            context.startActivity(intents.first(), prefillQuery)
                        } else {
                            context.startActivities(intents, prefillQuery)
                        }
                        appContext.expandController.onActionPerformed(scope, this, kh)
                    } catch (e: ActivityNotFoundException) {
                        e.logStackTrace()
                        showLaunchError(context)
                    }  catch (e: SecurityException) {
                        // a CALL intent may fail for lack of the CALL_PHONE permission: request it instead
                        var isCaught = false
                        // The permission request is tried only for a single intent with no
                        // explicit component, action CALL and telephony present, and only while
                        // the CALL_PHONE permission is still missing.
                        if (intents.size == 1) {
                            val app = appContext
                            val intent = intents.first()
                            val permissions = app.permissions
                            if (!BuildConfig.SHORTCUTS_ENABLED && Build.VERSION.SDK_INT >= 23
                                    && intent.component == null
                                    && intent.action == Intent.ACTION_CALL
                                    && !permissions.hasPermission(Manifest.permission.CALL_PHONE)
                                    && permissions.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                                app.launch { permissions.requestCallPermission() }
                                // Marks the exception as handled by the permission request, so no
                                // error toast or log follows.
                                isCaught = true
                            }
                        }
                        if (!isCaught) {
                            e.logStackTrace()
                            showLaunchError(context)
                        }
                    } catch (e: Exception) {
                        e.logStackTrace()
                        showLaunchError(context)
                    }
                }
                2 -> {
                    if (intents.isEmpty()) {
                        // The exception is built only to be reported; nothing throws it.
                        val e = RuntimeException("no intent found")
                        Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
                        reportError(e, null)
                        return
                    }
                    val installer = scope.installer
                    val intent = intents.first()
                    val sesame = installer.sesame
                    // When the bridge is unavailable nothing starts, yet the expand controller is
                    // still notified below.
                    if (sesame.isAvailable()) {
                        SesameFrontend.addPackageAuth(sesame.context, intent)
                        sesame.context.startActivity(intent)
                    }
                    appContext.expandController.onActionPerformed(scope, this, kh)
                }
                3 -> {
                    // A panel needs an anchor view, so a call without one only shows an error
                    // toast.
                    if (view == null) {
                        showToast(context, R.string.error_unknown, context, Toast.LENGTH_SHORT)
                        return
                    } else {
                        val panel = scope.panel
                        panel.onPanelAction(this, kh, view)
                    }
                }
                else -> throw SwitchCaseException(actionType)
            }
        } else {
            val installer = scope.installer
            val hostContext = installer.host.context
            // Pinning needs kind 0, bit 0x20 clear and shortcut support in the build. Any other
            // combination shows the "not available" toast.
            if (actionType == 0 && (flags and 0x20) != 32 && BuildConfig.SHORTCUTS_ENABLED) {
                if (isDefaultLauncher(hostContext)) {
                    // Pinning runs in the host's coroutine scope, so execute returns at once.
                    installer.host.launch { installer.pinShortcut(hostContext, badgeKey, shortcutId) }
                } else {
                    showToast(hostContext, R.string.error_shortcut_not_default, hostContext, Toast.LENGTH_LONG)
                }
            } else {
                showToast(hostContext, R.string.error_shortcut_not_available, hostContext, Toast.LENGTH_SHORT)
            }
        }
    }

    // whether this app is the current home app; assumed so if the check fails
    private fun isDefaultLauncher(context: Context): Boolean {
        // Resolves the activity for the HOME intent and compares its package with this app's
        // package. A null result means this app is not the home app.
        val info: ResolveInfo? = context.packageManager
                .resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        return try {
            info?.activityInfo != null && context.packageName == info.activityInfo.packageName
        } catch (e: Exception) {
            reportError(e, null)
            true
        }
    }

    /**
     * As the home app, the shortcut itself is unavailable; otherwise the cause is not being the
     * default home app, which gets the longer toast.
     */
    private fun showLaunchError(context: Context) {
        if (isDefaultLauncher(context)) {
            showToast(context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT)
        } else {
            showToast(context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG)
        }
    }

    /**
     * Only locked entries have a stored icon, looked up by key index. A failed lookup or missing
     * bytes gives null, and unlocked entries always give null.
     */
    override fun getIcon(): Drawable? {
        return if (isLocked) {
            val entry = try {
                appContext.database.calendarDao().iconFor(key.index)
            } catch (e: Exception) {
                null
            }
            entry?.iconBytes?.let { BitmapDecoder.decode(it) }
        } else {
            null
        }
    }

    /**
     * Wraps the parent's text and adds the shortcut id in quotes.
     */
    override fun toString(): String {
        return StringBuilder()
                .append("Hg/l3gm+ZuAGdVIL(")
                .append(super.toString())
                .append(" Pg/l3gm+ZuAGfw='").append(shortcutId).append("')")
                .toString()
    }
}

/**
 * The text is read through the context, and the toast is shown through the owner. Every caller
 * here passes the same context for both.
 */
private fun showToast(context: Context, res: Int, owner: Context, length: Int) = Toast.makeText(owner, context.getText(res), length).show()

/**
 * Sends the throwable to the shared logger with no tag and level 0.
 */
private fun Throwable.logStackTrace() = LauncherUtilsKt.logThrowable(this, null, 0)

/** The view's bounds in screen coordinates. */
private fun boundsOnScreen(view: View): Rect {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // For example, a view at screen position (10, 20) with size 100 by 50 gives the rectangle (10,
    // 20, 110, 70).
    return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
}
