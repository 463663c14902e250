package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.util.LruCache;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.channels.BufferOverflow;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/**
 * Links the launcher to SesameFrontend; the bridge is active only while the watched package is
 * installed, the current dialog config is shown and the permission prompt has been seen.
 */
public final class SesameIntegrationController implements SesameInitOnComplete, DialogConfig.PrefsListener, ModelObserver, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Click handler for a prompt item; it always opens the permission dialog with enabled true and
     * no activity reference.
     */
    private static final class PromptItemBuilder extends Lambda implements Function2 {
        public final SesameIntegrationController controller;

        public PromptItemBuilder(SesameIntegrationController sesameIntegrationController) {
            super(2);
            this.controller = sesameIntegrationController;
        }

        @Override
        public Object invoke(Object itemArg, Object viewArg) {
            NotificationDialogItem notificationDialogItem = (NotificationDialogItem) itemArg;
            View view = (View) viewArg;
            this.controller.showDialog(true, null);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the permission dialog from flags captured when showDialog ran, so the dialog does not
     * follow later state changes.
     */
    private final class PermissionDialogBuilder extends Lambda implements Function1 {
        private final WeakReference<LauncherActivity> ctx;
        private final boolean enabled;
        private final boolean gestureEnabled;
        private final boolean integrationEnabled;
        public final SesameIntegrationController controller;

        public PermissionDialogBuilder(SesameIntegrationController sesameIntegrationController, WeakReference<LauncherActivity> weakReference, boolean enabled, boolean gestureEnabled, boolean integrationEnabled) {
            super(1);
            this.controller = sesameIntegrationController;
            this.ctx = weakReference;
            this.enabled = enabled;
            this.gestureEnabled = gestureEnabled;
            this.integrationEnabled = integrationEnabled;
        }

        @Override
        public Object invoke(Object obj) {
            DialogBuilder.Content content = (DialogBuilder.Content) obj;
            Context context = this.controller.context;
            content.setTitle(R.string.pref_sesame_integration);
            content.resolved = true;
            Context ownerContext = content.this$0.context;
            Object lock = CompatLock.LOCK;
            content.backgroundDrawable = ownerContext.getDrawable(R.drawable.sesame_x_niagara);
            // Without the watched package installed, the dialog offers only the learn-more action
            // instead of enable or keep-enabled.
            if (this.controller.permissionState.installed) {
                CharSequence charSequence = context.getText(R.string.sesame_integration_explanation);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(charSequence);
                spannableStringBuilder.append('\n');
                SpanUtils.appendLink(spannableStringBuilder, context, R.string.button_learn_more, null, new LinkSpan(context, "https://help.app.example/article/20-sesame-integration"), 4);
                // The permission sentence is added only when both flags hold; the plain
                // explanation and link are always shown.
                if (this.enabled && this.gestureEnabled) {
                    spannableStringBuilder.append('\n');
                    spannableStringBuilder.append(context.getText(R.string.sesame_integration_permission));
                    spannableStringBuilder.append(' ');
                    spannableStringBuilder.append(context.getString(R.string.sesame_integration_search_gesture_enabled, context.getString(R.string.pref_search_gesture)));
                }
                content.message = spannableStringBuilder;
                content.checked = true;
                // When the config is not shown, the buttons come from the dialog config parameters
                // instead.
                if (this.gestureEnabled) {
                    if (this.integrationEnabled) {
                        DialogBuilder.Content.setButtons$default(content, R.string.button_keep_enabled, 0, 0, null, 14);
                    } else {
                        DialogBuilder.Content.setButtons$default(content, R.string.button_enable, 0, 0, new EnableClickListener(this.controller, this.ctx), 6);
                    }
                } else {
                    content.applyParams(this.controller.host.dialogConfig, false);
                }
            } else {
                DialogBuilder.Content.setMessageChecked$default(content, R.string.sesame_integration_explanation, false, 2);
                DialogBuilder.Content.setButtons$default(content, R.string.button_learn_more, 0, 0, new LearnMoreListener(context), 6);
            }
            // The negative button either turns the integration off or keeps it off, matching the
            // state captured at construction.
            if (this.integrationEnabled) {
                content.setNegativeButton(R.string.button_disable, new IntegrationStateSetter(this.controller, this.ctx));
            } else {
                content.setNegativeButton(R.string.button_keep_disabled, new KeepDisabledListener(this.gestureEnabled, this.controller));
            }
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion(Utils marker) {
        }
    }

    public static final Companion Companion = new Companion(null);

    public boolean active;
    public boolean connected;
    public final Context context;
    public final MutableFlow<Boolean> enableRequests;
    public final AtomicInteger idCounter;
    public final LauncherHost host;
    public final StateFlow<Boolean> enabledState;
    public final Lazy shortcutCache;
    public final ProfileRefresher.PackageWatcher permissionState;

    public SesameIntegrationController(LauncherHost host, ProfileRefresher profileRefresher) {
        this.host = host;
        this.context = host.context;
        // On overflow the oldest buffered value is dropped, so emitting never suspends.
        this.enableRequests = SharedFlows.create(0, 1, BufferOverflow.DROP_OLDEST, 1);
        this.enabledState = Utils.asStateFlow(this.enableRequests);
        // Sets installed before updateConnection runs, because updateConnection reads it.
        this.permissionState = new ProfileRefresher.PackageWatcher("ninja.sesame.app.edge") {
            @Override
            public void onInstalled() {
                installed = true;
                SesameIntegrationController.this.updateConnection();
                SesameIntegrationController.requestProPromotion(SesameIntegrationController.this);
                SesameIntegrationController.this.requestPermissionPrompt();
            }

            @Override
            public void onRemoved() {
                installed = false;
                // Clears the seen and dismissed flags so a reinstall shows both prompts again;
                // each is written only when currently true.
                if (SesameIntegrationController.this.isPermissionSeen()) {
                    PrefsUtils.putBoolean(SesameIntegrationController.this.host.prefs, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
                }
                if (SesameIntegrationController.this.host.prefs.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false)) {
                    PrefsUtils.putBoolean(SesameIntegrationController.this.host.prefs, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false);
                }
                SesameIntegrationController.this.updateConnection();
                SesameIntegrationController.requestProPromotion(SesameIntegrationController.this);
                SesameIntegrationController.this.requestPermissionPrompt();
            }
        };
        // The cache is created on first access.
        this.shortcutCache = Utils.lazy(LruCacheFactory.INSTANCE);
        this.idCounter = new AtomicInteger(0);
        DialogConfig.attach$default(host.dialogConfig, this, false, 2);
        profileRefresher.addWatcher(this.permissionState);
        host.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public static final void requestProPromotion(SesameIntegrationController controller) {
        controller.host.promptRouter.dispatch(NotificationEvent.SESAME_PRO_PROMOTION, controller);
    }

    @Override
    public boolean isPromptVisible(NotificationEvent notificationEvent) {
        int ordinal = notificationEvent.ordinal();
        switch (ordinal) {
            case 10:
                // The two prompts depend on opposite values of the current config's shown flag, so
                // at most one of them is visible.
                return this.permissionState.installed && !this.host.prefs.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false) && !this.host.dialogConfig.getCurrent().shown;
            case 11:
                return this.permissionState.installed && !isPermissionSeen() && this.host.dialogConfig.getCurrent().shown;
            default:
                // Only events 10 and 11 are handled; any other event throws.
                throw new SwitchCaseException(notificationEvent);
        }
    }

    @Override
    public NotificationDialogItem createPromptItem(NotificationEvent notificationEvent, NotificationDialogItem.Type type) {
        int title = notificationEvent.ordinal();
        title = switch (title) {
            case 10 -> R.string.sesame_pro_promotion_title;
            case 11 -> R.string.sesame_integration_enable;
            default -> throw new SwitchCaseException(notificationEvent);
        };
        return new NotificationDialogItem(type, title, null, R.string.button_more, null, R.drawable.ic_sesame_24dp, null, 0, new PromptItemBuilder(this), 212);
    }

    public final boolean canIntegrate() {
        // Unlike isIntegrationEnabled, this does not require an established connection.
        if (this.active && this.host.dialogConfig.getCurrent().shown && SesameFrontend.getIntegrationState(this.context)) {
            return true;
        }
        return false;
    }

    /**
     * A shortcut without an id returns null and is never cached. A cache miss creates a new item
     * with the next counter value, starting at 1. An evicted shortcut therefore gets a new id when
     * it is requested again.
     */
    public final ShortcutItem getShortcut(SesameShortcut shortcut) {
        String id = shortcut.id;
        if (id == null) {
            return null;
        }
        ShortcutItem item = getShortcutCache().get(id);
        if (item == null) {
            item = new ShortcutItem(this.host, shortcut, this.idCounter.incrementAndGet());
            getShortcutCache().put(shortcut.id, item);
        }
        return item;
    }

    public final boolean isIntegrationEnabled() {
        // Adds the frontend's own integration state on top of isIntegrationReady.
        return (isIntegrationReady() && SesameFrontend.getIntegrationState(this.context)) ? true : false;
    }

    public final boolean isIntegrationReady() {
        // Ready requires both the active flag set by updateConnection and the connected flag set
        // by the frontend callbacks.
        if (this.active && this.connected && this.host.dialogConfig.getCurrent().shown) {
            return true;
        }
        return false;
    }

    public final boolean isPermissionSeen() {
        return this.host.prefs.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
    }

    public final void requestPermissionPrompt() {
        this.host.promptRouter.dispatch(NotificationEvent.SESAME_PERMISSION_PROMPT, this);
    }

    /**
     * Reads both flags now, so the dialog shows the state at the moment it opens.
     */
    public final void showDialog(boolean enabled, WeakReference<LauncherActivity> ctxRef) {
        boolean integrationEnabled = canIntegrate();
        boolean gestureEnabled = this.host.dialogConfig.getCurrent().shown;
        DialogManager.showDialog$default(this.host.dialogTarget, false, false, new PermissionDialogBuilder(this, ctxRef, enabled, gestureEnabled, integrationEnabled), 3);
    }

    public final LruCache<String, ShortcutItem> getShortcutCache() {
        return (LruCache) this.shortcutCache.getValue();
    }

    @Override
    public void onConnect() {
        List<Logging.Tree> trees = Logging.TREES;
        // Reset by onDisconnect; isIntegrationReady depends on it.
        this.connected = true;
    }

    @Override
    public void onDisconnect() {
        List<Logging.Tree> trees = Logging.TREES;
        this.connected = false;
    }

    @Override
    public void onPromptUpdate(PromptUpdate update) {
        // Re-evaluates both prompts, then brings the connection in line with the new state.
        requestPermissionPrompt();
        this.host.promptRouter.dispatch(NotificationEvent.SESAME_PRO_PROMOTION, this);
        updateConnection();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean z = true;
        // Only these two keys clear the shortcut cache; changes to any other key keep cached
        // items.
        if (!Strings.isEqual(key, "dralalio.launcher.key.SYSTEM_STATE") && !Strings.isEqual(key, "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH")) {
            z = false;
        }
        if (z) {
            getShortcutCache().evictAll();
        }
    }

    /**
     * Calls init or disconnect only when the active state actually changes, so repeated calls do
     * not reconnect.
     */
    public final void updateConnection() {
        boolean active;
        if (this.permissionState.installed && this.host.dialogConfig.getCurrent().shown && isPermissionSeen()) {
            active = true;
        } else {
            active = false;
        }
        if (active != this.active) {
            this.active = active;
            if (active) {
                SesameFrontend.init(this.context, this);
            } else {
                SesameFrontend.disconnect(this.context);
            }
        }
    }
}
