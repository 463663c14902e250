/*
 * Builds every shared service of the app once, in field order, and links them together. A field
 * may read any field above it during construction, so moving a field above one it uses makes it
 * read an unset value. Listeners are wired as the objects are made: the updater on the item store,
 * the cache on the badges, the installer on the package callback. The favourites and hidden-apps
 * feeds point at each other, so adding to one can take from the other. Coroutines launched here
 * run on the main thread under one supervisor job.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Typeface
import android.content.pm.LauncherApps
import android.os.UserManager
import androidx.room.Room
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.savesystem.Database
import dralalio.launcher.scrollbar.ScrollbarView
import dralalio.launcher.widget.WidgetManager
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one app-wide object (callers also name it AppContext and LauncherHost): the application
 * context, its preferences, the dialog manager and the shared state the other parts read.
 */
class AppScope(@JvmField val context: Context) : ContextWrapper(context), CoroutineScope {
    /**
     * SupervisorJob keeps one failing child, such as the theme sync, from cancelling the others.
     * Dispatchers.Main runs every launched block on the main thread.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE)

    /**
     * Same instance as preferences under a second name, like db, themeHolder, scrollManager,
     * shortcutInstaller, cacheHolder, repository and agendaSettings below.
     */
    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val appState = AppState()

    @JvmField
    val eventReporter = DialogEventReporter()

    @JvmField
    val dialogManager = DialogManager(context, eventReporter)

    /**
     * Main-thread queries are allowed so callers such as the purchase insert below can reach the
     * database from the main thread without Room refusing.
     */
    @JvmField
    val database: Database = Room.databaseBuilder(context, Database::class.java, "launcher.db")
        .allowMainThreadQueries().build()

    @JvmField
    val db: Database = database

    /** The Pro gate (one for the whole app). */
    @JvmField
    val dialogConfig = DialogConfig(this)

    // home list
    @JvmField
    val job = HomeModel(this)

    @JvmField
    val home = HomeList(this)

    /**
     * home is built above, so its adapter already exists here.
     */
    @JvmField
    val actions = TileActions(home.adapter)

    @JvmField
    val listState = ListState(this)

    @JvmField
    val coroutineConfig = CoroutineConfig()

    /** Home's scroll events (ScrollCommand), which HomeScrollTask carries out. */
    @JvmField
    val itemData = ItemData()

    /**
     * The distance in pixels a touch must move before it counts as a scroll, scaled to the
     * screen's density.
     */
    @JvmField
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @JvmField
    val tileEvents = TileEvents()

    @JvmField
    val iconLoader = TileIconLoader()

    @JvmField
    val fonts = HomeFonts()

    @JvmField
    val themeHolder = fonts

    @JvmField
    val scrollEvent = ScrollEvent(context)

    @JvmField
    val scrollManager = scrollEvent

    @JvmField
    val owner = ScrollbarOwner(LauncherActions(this))

    @JvmField
    val systemUiController = SystemUiController(this)

    @JvmField
    val lifecycleCallbacks = HomeActivityLifecycleCallbacks()

    /** Set by home to its scrollbar while it is shown. */
    lateinit var scrollbarView: ScrollbarView

    // items, shortcuts
    /** Where the app pop-ups' edits are logged. */
    val usageLog: EventLogger get() = eventTracker

    @JvmField
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

    @JvmField
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    /** Reloads home after a change of the items, a feed or the packages. */
    @JvmField
    val updater = ChangeNotifier(this, emptyList(), 0)

    /** The stored apps and pinned shortcuts. */
    @JvmField
    val itemStore = ItemStore(this, ItemConfig.load(this)).also { it.listeners.add(updater) }

    /**
     * Must come before feed and hiddenApps, which it loads.
     */
    @JvmField
    val panelFeeds = PanelFeeds(this)

    /** The favourites; adding one takes it out of the hidden apps, and the other way round. */
    @JvmField
    val feed = panelFeeds.load(4, 0)

    /**
     * feed is already set here, so each feed can be linked to the other in this one step.
     */
    @JvmField
    val hiddenApps = panelFeeds.load(9, 0).also { it.subFeeds = listOf(feed); feed.subFeeds = listOf(it) }

    /** The launcher activities and shortcuts of every profile, as LauncherApps reports them. */
    @JvmField
    val packages = LauncherShortcutCallback(this)

    /**
     * packages is built above; from here on its changes go to the installer.
     */
    @JvmField
    val installer = ShortcutInstaller(this).also { packages.listener = it }

    @JvmField
    val shortcutInstaller = installer

    @JvmField
    val iconCache = IconCache()

    @JvmField
    val expandController = ExpandController(this)

    @JvmField
    val permissions = Permissions(this)

    @JvmField
    val panel = Panel(this)

    /** Registered by the app's start (AppComponent.create). */
    val receiver by lazy { LauncherEventReceiver(context) }

    /** Syncs the stored shortcuts once, when the app's start first reads it (AppComponent.create). */
    val syncer by lazy { ProfileSyncer(this, installer, packages) }

    // notifications
    /** The cards home shows: onboarding tips, the update and default-home prompts, changelogs. */
    @JvmField
    val eventBus = EventBus(this)

    @JvmField
    val flags = OnboardingFlags(this)

    /**
     * Built before notifications, which adds it as a listener.
     */
    @JvmField
    val cache = CacheHolder(this)

    @JvmField
    val cacheHolder = cache

    /** The notifications on home and their badges (callers also name it repository). */
    @JvmField
    val notifications = BadgeController(this).also { it.listeners.add(cache) }

    @JvmField
    val repository = notifications

    // media
    @JvmField
    val appContext: Context = context

    @JvmField
    val services = Services(context)

    @JvmField
    val mediaSessions = MediaSessions(this)

    // at-a-glance
    /** The clock and date of the tile; ticks while home is started. */
    val clockDisplay = ClockDisplay(this)

    /**
     * Its init registers on clockDisplay and lifecycleCallbacks, so both must already be built
     * above.
     */
    @JvmField
    val atAGlanceState = AtAGlanceState(this)

    @JvmField
    val agendaSettings = atAGlanceState.eventController

    @JvmField
    val kustom = KustomIntegration(context, preferences)

    /** The weather service (a stand-in in stubs/: no weather until set). */
    @JvmField
    val weatherService = WeatherService()

    /**
     * Runs in declaration order: every field above is set, while the widget, font, theme and later
     * fields are still unset when WeatherUpdater is made.
     */
    init {
        // With the weather on, the tile asks for it again once the app has started.
        if (preferences.getBoolean(WeatherUpdater.KEY_SHOW_WEATHER, false)) WeatherUpdater(context, this)
    }

    // widgets
    /** Hosts the widgets on home; HomeActivity's lifecycle drives its listening. */
    @JvmField
    val appWidgetHost = dralalio.launcher.widget.LauncherAppWidgetHost(this)

    @JvmField
    val widgetManager = dralalio.launcher.widget.WidgetManager(this, appWidgetHost)

    // fonts, theme

    /** The font sets; home text takes the current set's primary font (the bold slot) as fonts.regular. */
    @JvmField
    val fontManager = FontManager(this, context, preferences, dialogConfig, appState).also { manager ->
        launch(start = CoroutineStart.UNDISPATCHED) { manager.fontTypeFlow.collect { fonts.regular = it.bold ?: Typeface.DEFAULT } }
    }

    @JvmField
    val themeApplier = ThemeApplier(appState)

    @JvmField
    val wallpaperThemeManager = WallpaperThemeManager(this, context, preferences, appState, dialogManager, themeApplier).also {
        // The default start dispatches, so the theme sync begins on the main thread after the
        // current work, not during construction.
        launch(block = ThemeSyncTask(it, null))
    }

    @JvmField
    val dataRefresher = DataRefresher(this)

    @JvmField
    val profileRefresher = ProfileRefresher(context, this)

    // icon packs
    /** The current icon pack, which home's app icons come from. */
    @JvmField
    val iconProvider = IconProvider(context)

    // onboarding, prompts
    /** The remote settings (a stand-in in stubs/: absent until set). */
    @JvmField
    val remoteConfig = RemoteConfig()

    /**
     * usageLog reads this through a getter at call time, so it is declared above usageLog without
     * being read too early.
     */
    @JvmField
    val eventTracker = EventLogger()

    @JvmField
    val hideApps = HideAppsScreen(this)

    /** Set by home when it is created, for the prompts that need an activity. */
    @JvmField
    var hostActivity: Activity? = null

    @JvmField
    val onboarding = OnboardingController(this, dialogConfig)

    /** Follows home's starts (lifecycleCallbacks) for the update, default-home and changelog prompts. */
    @JvmField
    val dialogFactories = DialogFactories(this)

    // sesame
    /** Sesame: whether the integration is on, and its shortcuts. */
    @JvmField
    val integration = SesameIntegrationController(this, profileRefresher)

    // pro
    /** The billing connection (Play Billing; a stand-in here that holds no purchases). */
    @JvmField
    val billingClient = com.android.billingclient.api.BillingClient()

    /**
     * Connects at the start; once connected, a Pro purchase (none from the stand-in) opens the Pro gate, and the
     * purchases reported are kept in the Purchase table (the order-id dialog lists them).
     */
    @JvmField
    val billingConnector = BillingConnector(this, billingClient, eventTracker) {
        // With no purchases reported, pro becomes false.
        val purchases = billingClient.queryPurchases()
        dialogConfig.pro = purchases.any { dialogConfig.getProductType(listOf(LauncherUtilsKt.getPurchaseProductId(it))) != null }
        // Read from each purchase's JSON, as the product id is; on the main thread, so the connection ends before a new one may start.
        // A purchase whose product id cannot be read is not kept (the table's sku is NOT NULL).
        for (purchase in purchases) {
            val sku = LauncherUtilsKt.getPurchaseProductId(purchase) ?: continue
            // Missing fields come through as the JSON opt defaults instead of throwing.
            with(purchase.IoxTqjsE5niAqAmXwe9V1i) { database.purchaseDao().insert(optString("purchaseToken"), sku, optLong("purchaseTime"), optString("orderId")) }
        }
    }

    // lock screen
    /** Home calls lockScreenWorkaround.lockScreen() on the lock gesture. */
    @JvmField
    val lockScreenWorkaround = LockScreenWorkaround(this, context, preferences, database, dialogConfig, LauncherActions(this), dialogManager)

    // wellbeing
    @JvmField
    val usageRepository = UsageRepository(database, context.packageManager)

    @JvmField
    val usageSettings = UsageSettings()

    @JvmField
    val networkMonitor = NetworkMonitor(context)

    @JvmField
    val analyticsPresenter = AnalyticsPresenter(this)

    @JvmField
    val usageStats = UsageStatsHost(this)
}
