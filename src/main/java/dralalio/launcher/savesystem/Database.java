/*
 * Abstract Room database: Room supplies each abstract DAO getter. The concrete alias methods at
 * the end forward to those getters and declare no DAOs of their own.
 */
package dralalio.launcher.savesystem;

import androidx.room.RoomDatabase;

import app.core.ActivityDao;
import app.core.AppDao;
import app.core.CalendarDao;
import app.core.ContextualProfileDao;
import app.core.LauncherDb;
import app.core.LocationRepository;
import app.core.OcDao;
import app.core.PostDao;
import app.core.PurchaseDao;
import app.core.ShortcutDao;
import app.core.SurveyDao;
import app.core.VoteOptionDao;
import dralalio.launcher.widget.WidgetDao;

/**
 * The launcher's Room database; Room builds {@link Database_Impl} for it. The last methods are the
 * other names callers use for the same DAOs.
 */
public abstract class Database extends RoomDatabase {
  public abstract ActivityDao activityDao();

  public abstract AppDao appDao();

  public abstract ContextualProfileDao contextualProfileDao();

  public abstract LocationRepository feedDao();

  public abstract OcDao ocDao();

  public abstract PostDao postDao();

  public abstract PurchaseDao purchaseDao();

  public abstract ShortcutDao shortcutDao();

  public abstract SurveyDao surveyDao();

  public abstract WidgetDao widgetDao();

  public abstract VoteOptionDao voteOptionDao();

  /** The stored shortcuts. */
  public abstract CalendarDao calendarDao();

  /** The stored app rows. */
  public LauncherDb getSlots() {
    // Returns the shortcut DAO typed as LauncherDb, so ShortcutDao must implement that interface.
    return shortcutDao();
  }

  /** Feed rows, by the item they list. */
  public LocationRepository itemDao() {
    // itemDao and sessionDao both forward to feedDao, so both give whatever object feedDao gives.
    return feedDao();
  }

  /** Usage sessions. */
  public LocationRepository sessionDao() {
    return feedDao();
  }

  /** Usage statistics per item. */
  public OcDao statsDao() {
    return ocDao();
  }
}
