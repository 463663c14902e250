package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one app-wide object (callers also name it AppContext and LauncherHost): the application
 * context, its preferences, the dialog manager and the shared state the other parts read.
 */
class AppScope(@JvmField val context: Context) : ContextWrapper(context), CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("dralalio.launcher_preferences", Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val appState = AppState()

    @JvmField
    val eventReporter = DialogHost2()

    @JvmField
    val dialogManager = DialogManager(context, eventReporter)

    @JvmField
    val database: Database = Room.databaseBuilder(context, Database::class.java, "launcher.db")
        .allowMainThreadQueries().build()

    @JvmField
    val db: Database = database

    // Members of the issues' parts follow, each part in its own block.

    // issue 4 (home list)
    @JvmField
    val job = HomeJob(this)

    @JvmField
    val home = HomeList(this)

    @JvmField
    val actions = TileActions(home.adapter)

    @JvmField
    val listState = ListState(this)

    @JvmField
    val coroutineConfig = CoroutineConfig()

    /** Home's scroll events (ScrollCommand), which HomeScrollTask carries out. */
    @JvmField
    val itemData = ItemData()

    @JvmField
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @JvmField
    val tileEvents = TileEvents()

    @JvmField
    val iconLoader = TileIconLoader()

    @JvmField
    val fonts = HomeFonts()

    @JvmField
    val isUiVisible = fonts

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

    // issue 7-8 (items, shortcuts)
    @JvmField
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

    @JvmField
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    /** Which part builds each prompt card (shared with the prompt issues 9 and 15). */
    @JvmField
    val eventBus = EventBus()

    /** Reloads home after a change of the items, a feed or the packages. */
    @JvmField
    val updater = ChangeNotifier(this, emptyList(), 0)

    /** The stored apps and pinned shortcuts. */
    @JvmField
    val itemStore = ItemStore(this, ItemConfig.load(this)).also { it.listeners.add(updater) }

    @JvmField
    val panelFeeds = PanelFeeds(this)

    /** The favourites; adding one takes it out of the hidden apps, and the other way round. */
    @JvmField
    val feed = panelFeeds.load(4, 0)

    @JvmField
    val hiddenApps = panelFeeds.load(9, 0).also { it.subFeeds = listOf(feed); feed.subFeeds = listOf(it) }

    /** The launcher activities and shortcuts of every profile, as LauncherApps reports them. */
    @JvmField
    val packages = LauncherShortcutCallback(this)

    @JvmField
    val installer = ShortcutInstaller(this).also { packages.listener = it }

    @JvmField
    val shortcutInstaller = installer

    @JvmField
    val iconCache = IconCache()

    @JvmField
    val expandController = ExpandController()

    @JvmField
    val permissions = Permissions(this)

    @JvmField
    val panel = Panel(this)

    /** Issue 12 owns the widget manager; the pin flow hands widgets to it. */
    @JvmField
    val widgetManager = WidgetManager(this)

    /** Registered by the app's start (AppComponent.create). */
    val receiver by lazy { LauncherEventReceiver(context) }

    /** Syncs the stored shortcuts once, when the app's start first reads it (AppComponent.create). */
    val syncer by lazy { ProfileSyncer(this, installer, packages) }

    // issue 9 (notifications)

    // issue 10 (at-a-glance)
    @JvmField
    val layoutController = AtAGlanceState()

    @JvmField
    val guidelineTop = KustomIntegration(context, preferences)

    // issue 12 (widgets)

    // issue 13 (fonts, theme)

    // issue 14 (icon packs)

    // issue 15 (onboarding, prompts)

    // issue 16 (sesame)

    // issue 17 (pro)

    // issue 18 (lock screen)
    /** Home calls lockScreenWorkaround.lockScreen() on the lock gesture. */
    @JvmField
    val lockScreenWorkaround = LockScreenWorkaround(this, context, preferences, database, DialogConfig(context), LauncherActions(this), dialogManager)

    // issue 19 (wellbeing)
}
