package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AppCompatActivity
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import java.util.Locale

/**
 * Base Activity for the APK.
 */
abstract class LauncherBaseActivity : AppCompatActivity(), DialogController {

    /**
     * The InputMethodManager.
     */
    private val lazyInputMethodManager by lazy { this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * The application-wide component holding the shared state.
     */
    final override lateinit var appComponent: AppScope
        private set

    /**
     * The helper class to launch dialogs.
     */
    lateinit var dialogManager: DialogManager
        private set

    /**
     * The callback released when this activity is destroyed.
     */
    override var activeCallback: PresenterFactory<out ScopeOwner>? = null

    override val activity: LauncherBaseActivity
        get() = this

    override fun getInputMethodManager(): InputMethodManager = this.lazyInputMethodManager

    /**
     * Handles the result of a launched activity and propagates the result to all registered listeners.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val listeners = this.appComponent.appState.resultListeners
        // Walks from the last registered listener to the first, so a listener that removes itself
        // during its call does not shift the ones still to be visited.
        for (index in listeners.indices.reversed()) {
            listeners[index].onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Dispatches back press to the [DialogManager] first, if it returns false, which means no dialog was dismissed,
     * then [interceptBackPress] is called, and if it returns false, the back press goes to the superclass' handler.
     */
    final override fun onBackPressed() {
        // A sheet shown here closes by back as by a tap outside: it reports NEUTRAL, and the one below comes back.
        (activeCallback as? DialogHost)?.takeIf { it.owner == dialogManager.getCurrent() && it.owner.isNotSkipped }?.let { it.close(DialogButton.NEUTRAL); return }
        if (this.dialogManager.dismissAll(animate = true, defaultTransitionMode = this.defaultTransitionMode)) return
        if (interceptBackPress()) return
        super.onBackPressed()
    }

    /**
     * Applies the forced locale, if any. Activities other than [HomeActivity] [finish] right away while the boot
     * state is still 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and forced locale are set before super.onCreate, so the superclass already
        // sees the chosen locale in this.resources.
        this.appComponent = LauncherApplication.from(this)
        val appComponent = this.appComponent
        this.dialogManager = appComponent.dialogManager
        val preferences = appComponent.preferences
        preferences.getString("dralalio.launcher.key.FORCED_LOCALE", null)?.also {
            DimenUtils.setLocale(this.resources, Locale.forLanguageTag(it))
        }
        super.onCreate(savedInstanceState)
        // A missing boot state reads as 0, so only HomeActivity stays open until that key is
        // written; returning early skips the observers below.
        if (this !is HomeActivity && preferences.getInt("dralalio.launcher.key.BOOT_STATE", 0) == 0) {
            finish()
            return
        }
        dialogManager.slot.observe(this, DialogSlotObserver(this, dialogManager))
        appComponent.appState.statusBar.observe(this, StatusBarObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is released after the superclass has finished its own teardown.
        this.activeCallback?.release()
    }

    /**
     * Dispatches escape keys as [onBackPressed] events.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            this.onBackPressed()
            // The escape key is consumed here and never reaches the superclass.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles the result of a permission request and propagates the result to all registered listeners.
     */
    final override fun onRequestPermissionsResult(permissionCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(permissionCode, permissions, grantResults)
        // An empty permissions array reaches no listener.
        if (permissions.isEmpty()) return
        // Each permission is paired with the grant result at the same index, so differing sizes
        // are rejected.
        if (permissions.size != grantResults.size) throw IllegalArgumentException("permissions size (${permissions.size} != grantResults size (${grantResults.size}")
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            // Iterates a snapshot, so listeners may register or unregister from inside the
            // callback; each listener is called once per permission in the request.
            appComponent.appState.resultListeners.toList().forEach {
                it.onPermissionResult(this, permissionCode, permission, granted)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialogManager.getCurrent()
        val dialogDefaultMode = dialog?.scopeId
        // A null or 0 scopeId keeps the dialog; any other id that differs from this activity's
        // defaultTransitionMode dismisses the dialogs without animation.
        if (dialogDefaultMode != null && dialogDefaultMode != 0 && dialogDefaultMode != this.defaultTransitionMode) {
            dialogManager.dismissAll(dialog, false)
        }
    }

    /**
     * Returns true when a subclass has handled the back press itself.
     */
    open fun interceptBackPress() = false

    /** The scope of the dialogs this activity shows. */
    override val defaultTransitionMode: Int
        get() = 4

    override fun status(): Int = if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) defaultTransitionMode else 6

    /** Puts the shown dialog into this activity's window, replacing the one shown before. */
    override fun setScope(scope: PresenterFactory<out ScopeOwner>?) {
        activeCallback?.release()
        activeCallback = scope
        scope?.attach(findViewById(android.R.id.content))
    }
}
