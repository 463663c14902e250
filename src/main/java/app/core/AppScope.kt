package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.room.Room
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.savesystem.Database
import dralalio.launcher.scrollbar.ScrollbarView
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

    // issue 9 (notifications)
    @JvmField
    val eventBus = EventBus()

    @JvmField
    val flags = OnboardingFlags(preferences)

    @JvmField
    val cache = CacheHolder(this)

    @JvmField
    val cacheHolder = cache

    @JvmField
    val expandController = ExpandController(this)

    /** The notifications on home and their badges (callers also name it repository). */
    @JvmField
    val notifications = BadgeController(this).also { it.listeners.add(cache) }

    @JvmField
    val repository = notifications

    // issue 11 (media)
    @JvmField
    val appContext: Context = context

    @JvmField
    val services = Services(context)

    @JvmField
    val mediaSessions = MediaSessions(this)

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
