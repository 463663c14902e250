/*
 * Tracks which onboarding and promotion prompts are finished as bits of one long saved in
 * SharedPreferences, and serves them as notification cards. flagEntries pairs each single bit with
 * a NotificationEvent: shouldShow maps an event to its bit and asks isEligible, createItem builds
 * the card and its click action, and the actions call setFlag, which updates the bits, saves them
 * and posts the matching event to the event bus. The constructor loads the saved bits, may run
 * FlagMasks.forEachFlag over a mask picked by remote config, and registers with the navigator
 * last. The navigator's resolved params also gate the two Pro prompts.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingController implements ModelObserver, DialogConfig.PrefsListener {

    /**
     * Source of preferences, eventBus, remoteConfig, eventTracker and dialogManager, read here and
     * by the inner actions at click time.
     */
    public final AppScope container;
    /**
     * Its params().resolved gates the Pro prompts in isEligible; the controller also registers
     * itself as its listener.
     */
    public final DialogConfig navigator;

    public final SharedPreferences prefs;
    public final EventBus stateStore;

    /**
     * Set of finished prompts: a set bit makes isEligible false for it. A missing key defaults to
     * 3000, which sets bits 8, 16, 32, 128, 256, 512 and 2048 and leaves 1, 4, 64 and 1024 clear.
     */
    public long flags;
    /**
     * Each entry pairs one power-of-two bit with its event; shouldShow searches it by event and
     * stepForFlag by bit, and both throw SwitchCaseException when nothing matches. No entry uses
     * bit 2.
     */
    public final List<Pair<Long, NotificationEvent>> flagEntries;

    public OnboardingController(AppScope container, DialogConfig navigator) {
        super();
        this.container = container;
        this.navigator = navigator;

        this.prefs = container.preferences;
        this.stateStore = container.eventBus;

        // Read once here; later changes go through setFlag, which writes the whole value back
        // under the same key.
        this.flags = this.prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 3000L);

        // Built before the forEachFlag pass and the listener registration below, so shouldShow and
        // stepForFlag already work if reached from there.
        this.flagEntries = CollectionsKt.listOf(new Pair[]{
                new Pair<>(1L, NotificationEvent.PRO_ONBOARDING_CALENDAR),
                new Pair<>(4L, NotificationEvent.PRO_PROMOTION),
                new Pair<>(8L, NotificationEvent.HIDE_APPS_ONBOARDING),
                new Pair<>(16L, NotificationEvent.NOTIFICATION_ONBOARDING),
                new Pair<>(32L, NotificationEvent.LEFT_ALPHABET_ONBOARDING),
                new Pair<>(64L, NotificationEvent.ONBOARDING_BUNDLE),
                new Pair<>(128L, NotificationEvent.SEARCH_GESTURE_CHANGED),
                new Pair<>(256L, NotificationEvent.FAMILIARIZE_ONBOARDING),
                new Pair<>(512L, NotificationEvent.SETTINGS_ONBOARDING),
                new Pair<>(1024L, NotificationEvent.PRO_ONBOARDING_WEATHER),
                new Pair<>(2048L, NotificationEvent.WELLBEING_ANALYTICS_OPT_IN)});

        // 3064 is bits 8 through 512 plus 2048, and the pass runs unless all of them are set; with
        // the default 3000 bit 64 is clear, so it runs. Only a remote value equal to Boolean.TRUE
        // switches the mask to 1016, which drops bit 2048; a missing value keeps 3064.
        if ((this.flags & 3064L) != 3064L) {
            FlagMasks.forEachFlag(Intrinsics.areEqual(container.remoteConfig.get("disable_wellbeing_opt_in_prompt"), Boolean.TRUE) ? 1016L : 3064L, new OnboardingFlagCallback(this));
        }
        // Registered last so the listener is attached only once flags and flagEntries are in
        // place.
        this.navigator.addListener(this, false);
    }

    @Override
    public boolean shouldShow(NotificationEvent notification) {
        // PRO_PROMOTION has a bit (4) but no card in createItem: it is never shown.
        if (notification == NotificationEvent.PRO_PROMOTION) {
            return false;
        }
        Pair flagEntry;
        Long flag;
        // Linear search by event. With the default flags, ONBOARDING_BUNDLE maps to 64, which is
        // clear, so it may show, while NOTIFICATION_ONBOARDING maps to 16, already set, so it
        // returns false.
        Iterator iterator = this.flagEntries.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                flagEntry = null;
                break;
            }
            flagEntry = (Pair) iterator.next();
            if (flagEntry.getSecond() == notification) {
                break;
            }
        }
        if (flagEntry != null) {
            flag = (Long) flagEntry.getFirst();
        } else {
            flag = null;
        }
        if (flag != null) {
            return isEligible(flag);
        }
        // Reached only for an event with no entry in flagEntries.
        throw new SwitchCaseException(notification);
    }

    @Override
    public NotificationDialogItem createItem(NotificationEvent notification, NotificationDialogItem.Builder builder) {
        NotificationDialogItem notification4;
        // Each card gets message, button label and icon resources plus its click action; the
        // inner-class actions set their own bit when clicked. PRO_PROMOTION has no case and falls
        // to default, which matches shouldShow never offering it.
        switch (notification) {
            case PRO_ONBOARDING_CALENDAR:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.pref_calendar_home_events_explanation,
                        null, R.string.button_more,
                        null,
                        R.drawable.ic_event_24dp,
                        null,
                        0,
                        CalendarEventsAction.INSTANCE,
                        212);
                break;
            case WELLBEING_ANALYTICS_OPT_IN:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.wellbeing_research_opt_in,
                        null,
                        R.string.button_more,
                        null,
                        R.drawable.ic_volunteer_activism,
                        null,
                        0,
                        WellbeingOptInAction.INSTANCE,
                        212);
                break;
            case LEFT_ALPHABET_ONBOARDING:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.left_alphabet_onboarding_message,
                        null, R.string.button_okay,
                        null,
                        R.drawable.ic_arrow_back_24dp,
                        null,
                        0,
                        new LeftAlphabetAction(),
                        212);
                break;
            case NOTIFICATION_ONBOARDING:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.notification_onboarding_title,
                        null,
                        R.string.button_enable,
                        null,
                        R.drawable.ic_message_24dp,
                        null,
                        0,
                        new NotificationAction(builder),
                        212);
                break;
            case HIDE_APPS_ONBOARDING:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.hide_apps_optimize_app_list,
                        null,
                        R.string.button_sure,
                        null,
                        R.drawable.ic_clean_up_24dp,
                        null,
                        0,
                        new HideAppsAction(builder),
                        212);
                break;
            case ONBOARDING_BUNDLE:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.onboarding_bundle,
                        null,
                        R.string.button_show_me_how,
                        null,
                        R.drawable.ic_light_bulb_24dp,
                        null,
                        0,
                        new OnboardingBundleAction(),
                        212);
                break;
            case SEARCH_GESTURE_CHANGED:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.pref_search_gesture_change_message,
                        null,
                        R.string.button_great,
                        null,
                        R.drawable.ic_gesture_swipe_up,
                        null,
                        0,
                        new SearchGestureAction(),
                        212);
                break;
            case FAMILIARIZE_ONBOARDING:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.familiarize_onboarding_message,
                        null,
                        R.string.button_alright,
                        null,
                        R.drawable.ic_trending_up_24dp,
                        null,
                        0,
                        new FamiliarizeAction(),
                        212);
                break;
            case SETTINGS_ONBOARDING:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.settings_onboarding_message,
                        null,
                        R.string.button_great,
                        null,
                        R.drawable.settings_gear,
                        null,
                        0,
                        new SettingsAction(),
                        212);
                break;
            case PRO_ONBOARDING_WEATHER:
                notification4 = new NotificationDialogItem(
                        builder,
                        R.string.weather_enable_prompt,
                        null,
                        R.string.button_show_me_how,
                        null,
                        R.drawable.ic_sun_24dp,
                        null,
                        0,
                        WeatherPromptAction.INSTANCE,
                        212);
                break;
            default:
                throw new SwitchCaseException(notification);
        }
        return notification4;
    }

    /**
     * Marks the bundle prompt done, logs the event, then runs FlagMasks.forEachFlag over 824 (bits
     * 8, 16, 32, 256 and 512) with a callback that holds the remote-config mask.
     */
    private final class OnboardingBundleAction extends Lambda implements Function2 {
        public OnboardingBundleAction() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            NotificationDialogItem item = (NotificationDialogItem) p1;
            View view = (View) p2;

            // Setting 64 first saves it and posts ONBOARDING_BUNDLE before the other bits are
            // processed.
            OnboardingController.this.setFlag(64L, true);
            OnboardingController.this.container.eventTracker.log("onboarding_open_bundle");
            Long bundleFlags = OnboardingController.this.container.remoteConfig.getLong("onboarding_bundle_flags");
            // A missing onboarding_bundle_flags value falls back to 56, which is bits 8, 16 and
            // 32.
            long mask = bundleFlags == null ? 56L : bundleFlags.longValue();
            FlagMasks.forEachFlag(824L, new BundleFlagCallback(mask, OnboardingController.this));

            return Unit.INSTANCE;
        }
    }

    /**
     * The click only sets bit 128, so the card is no longer offered.
     */
    private final class SearchGestureAction extends Lambda implements Function2 {
        public SearchGestureAction() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            NotificationDialogItem item = (NotificationDialogItem) p1;
            View view = (View) p2;

            OnboardingController.this.setFlag(128L, true);

            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the left-alphabet dialog through the container's DialogManager, then sets bit 32 so
     * the card is not offered again.
     */
    private final class LeftAlphabetAction extends Lambda implements Function2 {
        public LeftAlphabetAction() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            NotificationDialogItem item = (NotificationDialogItem) p1;
            View view = (View) p2;

            DialogManager manager = OnboardingController.this.container.dialogManager;
            DialogRequest request = new DialogRequest(LeftAlphabetScreen.INSTANCE);
            DialogManager.showDialog(manager, request, false, 0, 6);
            OnboardingController.this.setFlag(32L, true);

            return Unit.INSTANCE;
        }
    }

    /**
     * The click only sets bit 256.
     */
    private final class FamiliarizeAction extends Lambda implements Function2 {
        public FamiliarizeAction() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            NotificationDialogItem item = (NotificationDialogItem) p1;
            View view = (View) p2;

            OnboardingController.this.setFlag(256L, true);

            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the settings dialog, then sets bit 512.
     */
    private final class SettingsAction extends Lambda implements Function2 {
        public SettingsAction() {
            super(2);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            NotificationDialogItem item = (NotificationDialogItem) p1;
            View view = (View) p2;

            DialogManager manager = OnboardingController.this.container.dialogManager;
            DialogRequest request = new DialogRequest(SettingsScreen.INSTANCE);
            DialogManager.showDialog(manager, request, false, 0, 6);
            OnboardingController.this.setFlag(512L, true);

            return Unit.INSTANCE;
        }
    }

    /**
     * The reverse lookup: j must equal one entry's bit exactly. stepForFlag(1024) returns
     * PRO_ONBOARDING_WEATHER; a combined mask such as 1025, or an unlisted bit such as 2, throws
     * SwitchCaseException with j as text.
     */
    public final NotificationEvent stepForFlag(long j) {
        NotificationEvent notification;
        Pair flagEntry;
        Iterator iterator = this.flagEntries.iterator();
        while (true) {
            // Reset on each pass, so a null after the loop means no entry matched.
            notification = null;
            if (iterator.hasNext()) {
                flagEntry = (Pair) iterator.next();
                if (((Number) flagEntry.getFirst()).longValue() == j) {
                    break;
                }
            } else {
                flagEntry = null;
                break;
            }
        }
        if (flagEntry != null) {
            notification = (NotificationEvent) flagEntry.getSecond();
        }
        if (notification != null) {
            return notification;
        }
        throw new SwitchCaseException(String.valueOf(j));
    }

    @Override
    public void onItemUpdated(PromptUpdate promptUpdate) {
        // 0x401 covers the pro prompts (calendar and weather)
        for (long j = 1L; j <= 1025L; j <<= 1) {
            if ((j & 0x401L) == j) {
                this.stateStore.post(stepForFlag(j), this);
            }
        }
    }

    /**
     * Eligible while not every bit of j is set. For bits 1 or 1024 it also needs Pro (the
     * navigator's params resolved). A j of 0 is never eligible. With the default 3000,
     * isEligible(8) is false and isEligible(64) is true.
     */
    public final boolean isEligible(long j) {
        // (x ^ true) negates x; the && short-circuits, so params() is read only when not all bits
        // are set and j includes bit 1 or 1024.
        return (((this.flags & j) == j) ^ true) && ((j & 0x401L) == 0 || this.navigator.params().resolved);
    }

    /**
     * Sets or clears the bits of j, saves the whole flags value and posts the event for j. From
     * 3000, setFlag(64, true) gives 3064, writes it and posts ONBOARDING_BUNDLE.
     */
    public final void setFlag(long j, boolean z) {
        // z is compared with whether every bit of j is set; when they already match, nothing is
        // written or posted, so repeat calls fire no duplicate events.
        if (((this.flags & j) == j) == z) {
            return;
        }
        if (z) {
            this.flags |= j;
        } else {
            // j ^ -1 is the bitwise complement of j, so only j's bits are cleared.
            this.flags &= j ^ -1;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", this.flags);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
        // The post comes after the save; when j has no single-event entry, stepForFlag throws and
        // the catch keeps the saved change while skipping the post.
        try {
            this.stateStore.post(stepForFlag(j), this);
        } catch (SwitchCaseException ignored) {}
    }
}
