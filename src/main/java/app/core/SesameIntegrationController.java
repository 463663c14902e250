/*
 * Decides when the SesameFrontend bridge runs, and exposes it through notification cards, a toggle
 * dialog and search tiles. updateConnection combines the package watcher's installed flag, the
 * dialog config's resolved params and the permission-seen preference, and calls init or disconnect
 * only when that result changes. init receives this object as its SesameInitOnComplete callback,
 * whose onConnect and onDisconnect set connected. Package events and dialog config updates rerun
 * updateConnection and repost both notification events, which shouldShow and createItem then
 * answer. tilesFor builds tiles from search results through getShortcut's LRU cache, and two
 * preference keys clear that cache.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/**
 * Links the launcher to SesameFrontend; the bridge is active only while the watched package is
 * installed, Pro is bought (the dialog config's params resolved) and the permission prompt has been seen.
 */
public final class SesameIntegrationController implements SesameInitOnComplete, DialogConfig.PrefsListener, ModelObserver, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Click action that createItem attaches to both notification cards; it ignores the clicked
     * item and view, and opens the toggle dialog with enabled true and a null activity reference.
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
     * Fills the toggle dialog's builder from three flags that showDialog fixed when it ran, so the
     * text and buttons show the state at opening and ignore later changes. The message and
     * positive buttons depend on whether the watched package is installed, while the negative
     * button depends only on integrationEnabled.
     */
    private final class PermissionDialogBuilder extends Lambda implements Function1 {
        /**
         * Held weakly and only forwarded to the enable and disable click listeners.
         */
        private final WeakReference<LauncherBaseActivity> ctx;
        private final boolean enabled;
        private final boolean gestureEnabled;
        private final boolean integrationEnabled;
        public final SesameIntegrationController controller;

        public PermissionDialogBuilder(SesameIntegrationController sesameIntegrationController, WeakReference<LauncherBaseActivity> weakReference, boolean enabled, boolean gestureEnabled, boolean integrationEnabled) {
            super(1);
            this.controller = sesameIntegrationController;
            this.ctx = weakReference;
            this.enabled = enabled;
            this.gestureEnabled = gestureEnabled;
            this.integrationEnabled = integrationEnabled;
        }

        @Override
        public Object invoke(Object obj) {
            DialogBuilder.Builder content = (DialogBuilder.Builder) obj;
            Context context = this.controller.context;
            content.setTitle(R.string.pref_sesame_integration);
            content.resolved = true;
            Context ownerContext = content.getContext();
            content.backgroundDrawable = ownerContext.getDrawable(R.drawable.sesame_x_niagara);
            // Installed: the message is the explanation plus a learn-more link span, and a line
            // naming the search gesture preference is added only when both enabled and
            // gestureEnabled are true.
            if (this.controller.permissionState.installed) {
                CharSequence charSequence = context.getText(R.string.sesame_integration_explanation);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(charSequence);
                spannableStringBuilder.append('\n');
                spannableStringBuilder.append(context.getText(R.string.button_learn_more), new LinkSpan(context, "https://help.app.example/article/20-sesame-integration"), 0);
                if (this.enabled && this.gestureEnabled) {
                    spannableStringBuilder.append('\n');
                    spannableStringBuilder.append(context.getText(R.string.sesame_integration_permission));
                    spannableStringBuilder.append(' ');
                    spannableStringBuilder.append(context.getString(R.string.sesame_integration_search_gesture_enabled, context.getString(R.string.pref_search_gesture)));
                }
                content.message = spannableStringBuilder;
                content.checked = true;
                // Without Pro, the buttons come from the dialog config parameters
                // instead.
                if (this.gestureEnabled) {
                    // The last argument is the Kotlin defaults mask: 14 sets bits 1 to 3, so the
                    // 0, 0 and null passed are replaced by defaults; 6 sets bits 1 and 2, so
                    // EnableClickListener is kept.
                    if (this.integrationEnabled) {
                        DialogBuilder.Builder.setButtons$default(content, R.string.button_keep_enabled, 0, 0, null, 14);
                    } else {
                        DialogBuilder.Builder.setButtons$default(content, R.string.button_enable, 0, 0, new EnableClickListener(this.controller, this.ctx), 6);
                    }
                } else {
                    content.applyParams(this.controller.host.dialogConfig, false);
                }
            } else {
                DialogBuilder.Builder.setMessageChecked$default(content, R.string.sesame_integration_explanation, false, 2);
                DialogBuilder.Builder.setButtons$default(content, R.string.button_learn_more, 0, 0, new LearnMoreListener(context), 6);
            }
            // Runs for every branch above: a disable button when canIntegrate held at opening,
            // otherwise a keep-disabled button that also gets gestureEnabled.
            if (this.integrationEnabled) {
                content.setNegativeButton(R.string.button_disable, new IntegrationStateSetter(this.controller, this.ctx));
            } else {
                content.setNegativeButton(R.string.button_keep_disabled, new KeepDisabledListener(this.gestureEnabled, this.controller));
            }
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Last result computed by updateConnection; it is compared there so that init and disconnect
     * run once per change and not on every call.
     */
    public boolean active;
    /**
     * Set only by the SesameInitOnComplete callbacks; isIntegrationReady requires it and
     * canIntegrate does not.
     */
    public boolean connected;
    public final Context context;
    /**
     * Replay 0, one extra buffer slot, DROP_OLDEST: an emit never suspends, and a slow collector
     * keeps only the newest pending value.
     */
    public final MutableSharedFlow<Boolean> enableRequests;
    /**
     * Starts at 0, so incrementAndGet gives the first ShortcutItem id 1, the next 2, and so on.
     */
    public final AtomicInteger idCounter;
    public final AppScope host;
    public final SharedFlow<Boolean> enabledState;
    public final Lazy shortcutCache;
    /**
     * Its installed flag gates updateConnection, both shouldShow cases and the dialog content.
     */
    public final ProfileRefresher.PackageWatcher permissionState;

    /**
     * The three registrations come after every field is assigned, because their callbacks read
     * host, permissionState and shortcutCache.
     */
    public SesameIntegrationController(AppScope host, ProfileRefresher profileRefresher) {
        this.host = host;
        this.context = host.context;
        this.enableRequests = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        this.enabledState = FlowKt.asSharedFlow(this.enableRequests);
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
        this.shortcutCache = LazyKt.lazy(LruCacheFactory.INSTANCE);
        this.idCounter = new AtomicInteger(0);
        host.dialogConfig.addListener(this, false);
        profileRefresher.addWatcher(this.permissionState);
        host.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Static form of posting the promotion event, used by the watcher; onItemUpdated posts the
     * same event directly.
     */
    public static final void requestProPromotion(SesameIntegrationController controller) {
        controller.host.eventBus.post(NotificationEvent.SESAME_PRO_PROMOTION, controller);
    }

    @Override
    public boolean shouldShow(NotificationEvent notificationEvent) {
        switch (notificationEvent) {
            case SESAME_PRO_PROMOTION:
                // The two prompts depend on opposite values of the Pro state, so
                // at most one of them is visible.
                return this.permissionState.installed && !this.host.prefs.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false) && !this.host.dialogConfig.params().resolved;
            case SESAME_PERMISSION_PROMPT:
                // Example: installed, prompt not yet seen and params resolved gives true; once
                // SESAME_PERMISSION_SEEN is true the prompt stays hidden until onRemoved clears
                // it.
                return this.permissionState.installed && !isPermissionSeen() && this.host.dialogConfig.params().resolved;
            default:
                // Only the two Sesame events are handled; any other event throws.
                throw new SwitchCaseException(notificationEvent);
        }
    }

    @Override
    public NotificationDialogItem createItem(NotificationEvent notificationEvent, NotificationDialogItem.Builder type) {
        int title = switch (notificationEvent) {
            case SESAME_PRO_PROMOTION -> R.string.sesame_pro_promotion_title;
            case SESAME_PERMISSION_PROMPT -> R.string.sesame_integration_enable;
            default -> throw new SwitchCaseException(notificationEvent);
        };
        return new NotificationDialogItem(type, title, null, R.string.button_more, null, R.drawable.ic_sesame_24dp, null, 0, new PromptItemBuilder(this), 212);
    }

    /**
     * Unlike isIntegrationReady it skips the connected check, so showDialog can offer the disable
     * button before onConnect has run.
     */
    public final boolean canIntegrate() {
        if (this.active && this.host.dialogConfig.params().resolved && SesameFrontend.getIntegrationState(this.context)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a shortcut without an id; otherwise items are cached by id, so repeated
     * calls with one id return the same ShortcutItem and keep its number until eviction, after
     * which a new item with a higher number is created.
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

    /**
     * The quick-search tiles home shows after an app while the integration is on: Sesame's results
     * for the app's label that belong to the app.
     */
    public final List<TileModel> tilesFor(ActionDialogAction item) {
        List<TileModel> tiles = new ArrayList<>();
        if (!(item instanceof AppUsage) || !isIntegrationEnabled()) {
            return tiles;
        }
        // The Sesame search runs on the app's label only, and a null result set gives an empty
        // list.
        AppUsage.App app = ((AppUsage) item).app;
        String label = app.label.toString();
        SesameFrontend.SearchResults results = SesameFrontend.search(label, 0, 0, true, null, 0);
        if (results == null) {
            return tiles;
        }
        // Only quickSearch results whose component matches the app's flattened component name
        // become tiles, so a result from another app with the same label is dropped.
        for (SesameShortcut shortcut : results.quickSearchResults) {
            ShortcutItem shortcutItem = Intrinsics.areEqual(shortcut.type, "quickSearch") && app.componentName.flattenToString().equals(shortcut.componentName) ? getShortcut(shortcut) : null;
            if (shortcutItem != null) {
                // tiles.size() is read before add, so the tiles get positions 0, 1, 2 in result
                // order.
                tiles.add(new QuickSearchClickHandler(new SearchConfig(label), this.host, shortcutItem, tiles.size()));
            }
        }
        return tiles;
    }

    public final boolean isIntegrationEnabled() {
        // Ready state plus the bridge's own integration state; tilesFor depends on it.
        return (isIntegrationReady() && SesameFrontend.getIntegrationState(this.context)) ? true : false;
    }

    public final boolean isIntegrationReady() {
        // All three must hold: active from updateConnection, connected from the callback and
        // resolved params.
        if (this.active && this.connected && this.host.dialogConfig.params().resolved) {
            return true;
        }
        return false;
    }

    public final boolean isPermissionSeen() {
        // An absent key counts as not seen.
        return this.host.prefs.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
    }

    public final void requestPermissionPrompt() {
        this.host.eventBus.post(NotificationEvent.SESAME_PERMISSION_PROMPT, this);
    }

    public final void showDialog(boolean enabled, WeakReference<LauncherBaseActivity> ctxRef) {
        boolean integrationEnabled = canIntegrate();
        // gestureEnabled is just the resolved params flag; both flags are sampled once here and
        // captured by the builder.
        boolean gestureEnabled = this.host.dialogConfig.params().resolved;
        this.host.dialogManager.showToggle(true, false, new PermissionDialogBuilder(this, ctxRef, enabled, gestureEnabled, integrationEnabled));
    }

    public final LruCache<String, ShortcutItem> getShortcutCache() {
        // The first call runs LruCacheFactory and creates the 64-entry cache; later calls return
        // that same instance.
        return (LruCache) this.shortcutCache.getValue();
    }

    @Override
    public void onConnect() {
        this.connected = true;
    }

    @Override
    public void onDisconnect() {
        this.connected = false;
    }

    @Override
    public void onItemUpdated(PromptUpdate update) {
        requestPermissionPrompt();
        this.host.eventBus.post(NotificationEvent.SESAME_PRO_PROMOTION, this);
        updateConnection();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean z = true;
        if (!Intrinsics.areEqual(key, "dralalio.launcher.key.SYSTEM_STATE") && !Intrinsics.areEqual(key, "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH")) {
            z = false;
        }
        if (z) {
            getShortcutCache().evictAll();
        }
    }

    public final void updateConnection() {
        boolean active;
        // Example: installed and resolved but prompt unseen gives false, and nothing is called
        // when active is already false; once all three hold, the first call runs init.
        if (this.permissionState.installed && this.host.dialogConfig.params().resolved && isPermissionSeen()) {
            active = true;
        } else {
            active = false;
        }
        if (active != this.active) {
            this.active = active;
            // Transition only: repeated calls with unchanged inputs make no bridge calls, and init
            // passes this object as the completion callback.
            if (active) {
                SesameFrontend.init(this.context, this);
            } else {
                SesameFrontend.disconnect(this.context);
            }
        }
    }
}
