/*
 * Connects the notification listener service to the launcher's badge display and its
 * notification-setup prompts. At construction the controller registers for lifecycle callbacks and
 * preference changes and posts its setup cards. It attaches to the service in onStart, detaches in
 * onStop, and passes badge and notification updates to its own receivers. When asked, it decides
 * which of three setup cards the event bus may show and builds the dialog item for each. When the
 * dots preference changes, it schedules a delayed rebind of the listener component. It also
 * expands a record's badge data into per-notification display items and wraps item groups with
 * badge rows.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import android.service.notification.NotificationListenerService
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes callbacks from the listener service, lifecycle events, preferences and the event bus.
 * These callbacks share the dotsEnabled and listenerBroken fields.
 */
class BadgeController(val deps: AppScope) :
    NotificationListener.Listener,
    LifecycleListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ModelObserver
{

    // == State Management ==

    var listenerBroken: Boolean = false

    // Receivers of every relayed badge change and notification update. Nothing removes duplicates,
    // so a receiver added twice is called twice.
    val listeners = mutableListOf<Listener>()

    val prefs: SharedPreferences = deps.prefs

    val context: Context = deps.context

    // Declared after prefs because readDotsPref reads that property during construction.
    // onSharedPreferenceChanged refreshes it; shouldShow, getBadgeInfo and isPermissionMissing
    // read it.
    var dotsEnabled: Boolean = readDotsPref()

    init {
        deps.run {
            // The contains check stops this instance from being registered for lifecycle callbacks
            // twice.
            if (!lifecycleCallbacks.listeners.contains(this@BadgeController)) {
                lifecycleCallbacks.listeners.add(this@BadgeController)
            }
        }

        deps.prefs.registerOnSharedPreferenceChangeListener(this)

        deps.eventBus.run {
            // The broken-listener card is not posted here, since listenerBroken still holds its
            // initial false.
            post(NotificationEvent.NOTIFICATION_ENABLE_DOTS, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_NO_PERMISSION, this@BadgeController)
        }
    }

    // == External API ==

    override fun onBadgeChanged(key: AppRecord, visible: Boolean) {
        listeners.forEach { it.onBadgeChanged(key, visible) }
    }

    override fun onNotificationUpdate(update: NotificationUpdates.Update) {
        listeners.forEach { it.onNotificationUpdate(update) }
    }

    // Either a bound service instance or an entry in the system setting is enough.
    fun isListenerActive(): Boolean =
        NotificationListener.instance != null || isListenerEnabledInSettings()

    fun isPermissionMissing(): Boolean {
        val inst = NotificationListener.instance
        if (inst != null) return true
        if (!dotsEnabled) return true
        return !isListenerEnabledInSettings()
    }

    // Unlike isListenerActive, this needs both a bound instance and the system setting entry.
    fun isReady(): Boolean =
        NotificationListener.instance != null && isListenerEnabledInSettings()

    // Each branch returns false when a check fails; an event that passes all of its checks falls
    // through to true. Unknown events throw.
    override fun shouldShow(event: NotificationEvent): Boolean {
        when (event) {
            NotificationEvent.NOTIFICATION_NO_PERMISSION -> {
                if (!dotsEnabled) return false
                if (isListenerActive()) return false
            }
            NotificationEvent.NOTIFICATION_ENABLE_DOTS -> {
                if (!dotsEnabled) return false
                // Counts as off only where badging is supported and the secure setting holds
                // something other than 1. A missing setting defaults to 1 and so counts as on.
                val systemDotsDisabled =
                    BuildConfig.supportsNotificationBadging && Settings.Secure.getInt(
                        deps.context.contentResolver,
                        "notification_badging",
                        1
                    ) != 1
                if (!systemDotsDisabled) return false
                if (!isListenerActive()) return false
            }
            NotificationEvent.NOTIFICATION_LISTENER_BROKEN -> {
                // Shown only while listenerBroken is set and isPermissionMissing returns false.
                if (!(listenerBroken && !isPermissionMissing())) return false
            }
            else -> throw SwitchCaseException(event)
        }
        return true
    }

    // Covers the same three events as shouldShow, and any other event throws in the same way.
    override fun createItem(
        event: NotificationEvent,
        builder: NotificationDialogItem.Builder
    ): NotificationDialogItem =
        when (event) {
            NotificationEvent.NOTIFICATION_NO_PERMISSION -> NotificationDialogItem(
                builder = builder,
                titleRes = R.string.notification_onboarding_title,
                actionRes = R.string.button_great,
                iconRes = R.drawable.ic_message_24dp,
                onLaunch = { _, _ -> showAccessDialog() }
            )

            NotificationEvent.NOTIFICATION_ENABLE_DOTS -> NotificationDialogItem(
                builder = builder,
                titleRes = R.string.notification_dots_enable_title_long,
                actionRes = R.string.button_enable,
                iconRes = R.drawable.ic_switch_on_24dp,
                onLaunch = { _, _ ->
                    val host = createDialogState()
                    host.launcher.dialogManager.show(dialog = EnableDotsAction(host))
                }
            )

            NotificationEvent.NOTIFICATION_LISTENER_BROKEN -> NotificationDialogItem(
                builder = builder,
                titleRes = R.string.dialog_notifications_broken_title,
                actionRes = R.string.dialog_notifications_broken_info_button,
                iconRes = R.drawable.ic_message_24dp,
                onLaunch = { _, _ -> createDialogState().showBrokenDialog(true) }
            )

            else -> throw SwitchCaseException(event)
        }

    override fun onStart() {
        NotificationListener.callback = this
        // If the service is not bound yet, only the static callback is set here.
        NotificationListener.instance?.addListener(this)
        // Access may have changed while home was stopped, so the cards are posted again as at init.
        deps.eventBus.run {
            post(NotificationEvent.NOTIFICATION_ENABLE_DOTS, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_NO_PERMISSION, this@BadgeController)
        }
    }

    // Returns null for non-AppUsage actions, disabled dots or a missing badge. Otherwise the
    // single notification is kept only when its priority is above 1: priority 1 gives null,
    // priority 2 returns the item.
    fun findSingleBadge(appInfo: ActionDialogAction): NotificationItem? {
        if (appInfo !is AppUsage) return null
        val badge = getBadgeInfo(appInfo.record)?.single ?: return null
        return if (badge.priority > 1) badge else null
    }

    override fun onStop() {
        NotificationListener.callback = null

        // The callback is cleared in every case, but the badge and update listeners are detached
        // only when an instance exists.
        val inst = NotificationListener.instance ?: return
        inst.badges.listeners(null)
        inst.updates.listener = null
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // Only the dots key matters; every other key and a null key are ignored.
        if (key != KEY_NOTIFICATION_DOTS) return
        dotsEnabled = readDotsPref()

        deps.eventBus.run {
            post(NotificationEvent.NOTIFICATION_NO_PERMISSION, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_ENABLE_DOTS, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_LISTENER_BROKEN, this@BadgeController)
        }

        scheduleRebind()

        // Announces every key in the current snapshot as visible, so receivers redraw under the
        // new setting.
        NotificationListener.instance?.badges?.let { notifyBadges(it) }
    }

    // Marks the listener broken, posts the cards, then relays every key in the snapshot as
    // visible.
    override fun onBadgesUpdated(update: BadgeSnapshot) {
        listenerBroken = true

        deps.eventBus.run {
            post(NotificationEvent.NOTIFICATION_LISTENER_BROKEN, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_NO_PERMISSION, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_ENABLE_DOTS, this@BadgeController)
            post(NotificationEvent.NOTIFICATION_LISTENER_BROKEN, this@BadgeController)
        }

        notifyBadges(update)
    }

    // Null when dots are off, when the service is unbound, or when the record has no entry.
    fun getBadgeInfo(key: AppRecord): BadgeInfo? {
        if (!dotsEnabled) return null
        return NotificationListener.instance?.badges?.map?.get(key)
    }

    // Matches the component in both its full and short flattened forms by substring against the
    // system's enabled-listener string. A null setting counts as not enabled.
    fun isListenerEnabledInSettings(): Boolean {
        val flat = Settings.Secure.getString(
            context.contentResolver, "enabled_notification_listeners"
        )
        if (flat != null) {
            val cn = ComponentName(context, NotificationListener::class.java)
            if (flat.contains(cn.flattenToString()) || flat.contains(cn.flattenToShortString())) {
                return true
            }
        }
        return false
    }

    fun readDotsPref(): Boolean = prefs.getBoolean(KEY_NOTIFICATION_DOTS, false)

    fun createDialogState(): NotificationDialogState = NotificationDialogState(this, deps)

    // Writes through the same prefs this controller listens on, so onSharedPreferenceChanged, not
    // this method, refreshes dotsEnabled.
    fun setDotsEnabled(launcher: AppScope, enabled: Boolean) {
        PrefsUtils.putBoolean(prefs, KEY_NOTIFICATION_DOTS, enabled)
        launcher.flags.set(16L, true)
    }

    fun scheduleRebind() {
        // When permission is already missing, the flag is set and no rebind is attempted.
        listenerBroken = isPermissionMissing()
        if (listenerBroken) {
            return
        }

        deps.run {
            // Runs in the deps coroutine scope. It waits 10 s and rechecks permission, then
            // toggles the component. After a further 10 s it always marks the listener broken and
            // posts that card, so roughly 20 s after a preference change the card is re-evaluated
            // through shouldShow.
            launch {
                delay(10_000)

                if (isPermissionMissing()) {
                    listenerBroken = true
                    return@launch
                }

                try {
                    // Toggle the listener component so the system binds it again
                    context.packageManager.run {
                        val cn = ComponentName(context, NotificationListener::class.java)
                        // The component is disabled before it is re-enabled. DONT_KILL_APP keeps
                        // the launcher process alive during the toggle.
                        setComponentEnabledSetting(
                            cn,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                        setComponentEnabledSetting(
                            cn,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                        // requestRebind is called only where the build supports it.
                        if (BuildConfig.supportsRequestRebind) {
                            NotificationListenerService.requestRebind(cn)
                        }
                    }
                } catch (e: RuntimeException) {
                    // A failing toggle is reported, and the coroutine still goes on to the second
                    // delay and the broken card.
                    CrashReporter.report(e, null)
                }

                delay(10_000)
                listenerBroken = true
                eventBus.post(NotificationEvent.NOTIFICATION_LISTENER_BROKEN, this@BadgeController)
            }
        }
    }

    // Each key is reported as visible with true; this method never reports false.
    fun notifyBadges(update: BadgeSnapshot) {
        for (key in update.map.keys) {
            listeners.forEach { it.onBadgeChanged(key, true) }
        }
    }

    // Opens the access dialog through a fresh dialog state built on this controller and deps.
    fun showAccessDialog() {
        val host = createDialogState()
        host.launcher.dialogManager.show { NotificationAccessAction(host).convert(it) }
    }

    suspend fun loadBadges(scope: AppScope, appInfo: ActionDialogAction, layout: BadgeLayout): List<BadgeItem> {
        // Throws IllegalArgumentException unless layout.index is negative. The caller passes a
        // base layout and this method assigns the indices itself.
        require(layout.index < 0)
        if (appInfo !is AppUsage) {
            return emptyList()
        }
        val badge = getBadgeInfo(appInfo.record) ?: return emptyList()
        val notifs = badge.items
        if (notifs.size >= 2) {
            // Multiple notifications - render each as separate item
            val deduped = mutableListOf<NotificationItem>()
            var lastGroup: String? = null
            var groupHasSiblings = false
            for ((index, item) in notifs.withIndex()) {
                val group = item.group
                // Sibling status is recomputed whenever the group changes, and also whenever the
                // previous group was null. For example, with groups [A summary, A child, B], index
                // 0 sees the next item in A, so the summary is dropped. The child is kept, and B
                // has no next item, so it is kept too.
                if (lastGroup == null || lastGroup != group) {
                    // A group summary is skipped when the next notification belongs to its group
                    val nextGroup = notifs.getOrNull(index + 1)?.group
                    groupHasSiblings = nextGroup != null && nextGroup == group
                    lastGroup = group
                }
                // Items with priority 0 or below are always dropped. A summary survives only when
                // no following sibling shares its group.
                if (item.priority > 0 && (!groupHasSiblings || !item.isGroupSummary)) {
                    deduped += item
                }
            }

            // Becomes true when filtering leaves exactly one item, even though two or more came
            // in.
            val isSingle = deduped.size == 1

            // Builds the items on the Default dispatcher, with indices 0, 1, 2… in filtered order.
            return withContext(Dispatchers.Default) {
                deduped.mapIndexed { index, item ->
                    BadgeItem(
                        scope,
                        item,
                        appInfo,
                        item.renderState,
                        BadgeLayout(
                            row = layout.row,
                            column = layout.column,
                            index = index
                        ),
                        false,
                        isSingle
                    )
                }
            }
        }
        // Single notification
        return if (notifs.isEmpty()) emptyList() else {
            val i0 = notifs.first()
            // A lone notification is shown only if its priority is positive and it is not a group
            // summary.
            if (i0.priority <= 0 || i0.isGroupSummary) emptyList() else {
                val notification = withContext(Dispatchers.Default) {
                    i0.renderState
                }
                listOf(BadgeItem(scope, i0, appInfo, notification, BadgeLayout(
                    row = layout.row,
                    column = layout.column,
                    index = 0
                ), false, true))
            }
        }
    }

    // A BadgeItem is built for the record's own notification.
    fun wrapBadgeSource(scope: AppScope, source: ItemGroup): ItemGroup {
        val appInfo = source.item
        val singleBadge = findSingleBadge(source.item)
        // A wrapper is unwrapped, so the result never nests inside another ItemGroupWrapper.
        val target = if (source is ItemGroupWrapper) source.item else source
        // The cache lookup is keyed by the source's item, not the unwrapped target.
        val groupData = scope.cache.get(appInfo, true)
        if (groupData != null) {
            val badged = mutableListOf<Pair<ActionDialogAction, NotificationItem>>()
            for (item in groupData.items) {
                if (item !is AppUsage) continue
                val b = findSingleBadge(item)
                // Excludes the source's own key, so its badge is not also listed as a sibling.
                if (b != null && item.key != appInfo.key) {
                    badged += Pair(item, b)
                }
            }
            if (badged.isNotEmpty()) {
                // Expandable targets keep their level and summary; other targets get level 1 and
                // summary 0.
                return if (target is ExpandableBase) {
                    ExpandableGroupItem(scope, target, singleBadge, badged, target.level, target.summary, null)
                } else ExpandableGroupItem(scope, target, singleBadge, badged, 1, 0, null)
            }
        }
        // Reached when the cache has no group or no sibling has a badge; only the source's own
        // badge is then used.
        if (singleBadge != null) {
            return if (target is ExpandableBase) {
                BadgedRow(
                    scope,
                    component = target,
                    badge = singleBadge,
                    level = target.level,
                    summary = target.summary
                )
            } else BadgedRow(scope, target, singleBadge, level = 1, summary = 0)
        }
        // With no badges at all, the unwrapped target is returned unchanged.
        return target
    }

    // A receiver must handle both badge snapshots and notification updates, matching the two
    // relays above.
    interface Listener : BadgeSnapshot.Listener, NotificationUpdates.Listener

    companion object {
        private const val KEY_NOTIFICATION_DOTS = "dralalio.launcher.key.NOTIFICATION_DOTS"
    }
}
