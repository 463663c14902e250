/*
 * Defines, creates, checks and clears the SQLite schema behind Database using Room, and hands out
 * one data-access object per DAO interface. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, opens and validates thirteen tables, then gives that callback to the
 * SQLite helper factory from the configuration; Room drives the delegate when the file is first
 * created, migrated or opened. Each DAO getter caches its instance in a volatile field and builds
 * it under a lock on this object, so concurrent callers share one instance. The thirteen table
 * names appear in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so adding, removing or renaming a table means updating every one of
 * these lists.
 */
package dralalio.launcher.savesystem;

import android.content.Context;

import app.core.ActivityDao;
import app.core.ActivityDao_Impl;
import app.core.AppDao;
import app.core.AppDao_Impl;
import app.core.CalendarDao;
import app.core.CalendarSink;
import app.core.ContextualProfileDao;
import app.core.ContextualProfileDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.InvalidationTracker;
import app.core.LocationRepository;
import app.core.LocationRepository_Impl;
import app.core.OcDao;
import app.core.OcDao_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.core.PostDao;
import app.core.PostDao_Impl;
import app.core.PurchaseDao;
import app.core.PurchaseDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.core.SurveyDao;
import app.core.SurveyDao_Impl;
import androidx.room.util.TableInfo;
import app.core.VoteOptionDao;
import app.core.VoteOptionDao_Impl;
import app.core.ShortcutDao;
import app.core.ShortcutDao_Impl;
import dralalio.launcher.widget.WidgetDao;
import dralalio.launcher.widget.WidgetDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Database_Impl extends Database {
  /**
   * Each DAO field starts null and is set only inside its getter's synchronized block. volatile
   * lets the unlocked first check in the getter see a fully built object written by another
   * thread.
   */
  public volatile ActivityDao activityDao;

  public volatile AppDao appDao;

  public volatile ContextualProfileDao contextualProfileDao;

  /**
   * The field name and its LocationRepository type differ; feedDao() fills it with a
   * LocationRepository_Impl.
   */
  public volatile LocationRepository feedDao;

  public volatile OcDao ocDao;

  public volatile PostDao postDao;

  public volatile PurchaseDao purchaseDao;

  public volatile ShortcutDao shortcutDao;

  public volatile SurveyDao surveyDao;

  /**
   * Declared as CalendarDao but filled with a CalendarSink by calendarDao().
   */
  public volatile CalendarDao calendarDao;

  public volatile WidgetDao widgetDao;

  public volatile VoteOptionDao voteOptionDao;

  /**
   * Called by Room when the database is initialised. It returns a helper whose callback decides
   * whether to create, migrate or just open the file, and which then checks the result against the
   * schema below.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 50 is the schema version. Room compares it with the version stored in the file: a lower
    // stored version leads to migration or destructive recreation, and a missing file leads to
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(50) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite never reuses a removed row's id. The unique index created
        // next stops two rows from sharing the same package_name, class_name and user triple; how
        // a clash is handled depends on each DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `install_date` INTEGER NOT NULL, `added_to_db_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `store_cat` INTEGER NOT NULL, `categories` INTEGER NOT NULL, `icon` BLOB NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `app_entity_pcu_index` ON `App` (`package_name`, `class_name`, `user`)");
        // Feed has no generated key. Callers must supply id, type and item_index, and only that
        // triple needs to be unique, so the same id may appear under several types or indexes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Feed` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `upload_timestamp` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`, `item_index`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContextualProfile` (`feed_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `flags` INTEGER NOT NULL, `creation_time` INTEGER NOT NULL, `last_trigger_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ContextualProfile_uuid` ON `ContextualProfile` (`uuid`)");
        // date alone is the primary key, so the table holds at most one row for each date value,
        // whatever the other columns say.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Oc` (`date` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Seven columns here may be null: class_name, original_label, original_icon, icon_res,
        // long_label, icon and icon_not_badged. The validation map must mark exactly those with
        // notNull false, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL, `icon` BLOB, `icon_not_badged` BLOB, `icon_color` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `widget_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `alignment` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
        // Four columns form the key, so one item may keep many icons, one for each launcher icon
        // pack and suggestion_index. Both indexes created next are non-unique and speed up lookups
        // by item or by icon pack.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomIcon` (`flags` INTEGER NOT NULL, `icon_icon_pack_package_name` TEXT NOT NULL, `icon_resource_name` TEXT, `launcher_icon_pack_package_name` TEXT NOT NULL, `suggestion_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `item_type`, `launcher_icon_pack_package_name`, `suggestion_index`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomIcon_item_id_item_type` ON `CustomIcon` (`item_id`, `item_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomIcon_launcher_icon_pack_package_name` ON `CustomIcon` (`launcher_icon_pack_package_name`)");
        // purchase_token is the key, so storing the same token again hits that key instead of
        // adding a second row. jwt is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `jwt` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `img_url` TEXT, `content` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Deleting a Post removes its VoteOption rows, and changing a Post id rewrites their post
        // column. Both cascades work only on connections where onOpen has turned foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoteOption` (`id` INTEGER NOT NULL, `post` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`post`) REFERENCES `Post`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexing the child column lets SQLite find a post's options without scanning the whole
        // table when a parent Post changes or is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VoteOption_post` ON `VoteOption` (`post`)");
        // A notification key may repeat as long as post_time differs, so several postings under
        // one key are kept as separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))");
        // The key lists start_time before type, although type is declared first; the validation
        // gives start_time position 1 and type position 2 to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `type`))");
        // Only one answer is kept per question_type and question_reference pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Survey` (`question_type` INTEGER NOT NULL, `question_reference` TEXT NOT NULL, `answer` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`question_type`, `question_reference`))");
        // room_master_table stores the schema identity string in row 42. INSERT OR REPLACE keeps
        // it a single row even if this method runs again over an existing file. The string must
        // equal the identity string passed to the RoomOpenHelper constructor below, or Room will
        // reject the file on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5beb68d73639226574b51552053617b3')");
      }

      // Used when Room recreates the schema instead of migrating. Only the thirteen entity tables
      // are dropped; room_master_table stays, and createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `App`");
        _db.execSQL("DROP TABLE IF EXISTS `Feed`");
        _db.execSQL("DROP TABLE IF EXISTS `ContextualProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `Oc`");
        _db.execSQL("DROP TABLE IF EXISTS `Shortcut`");
        _db.execSQL("DROP TABLE IF EXISTS `Widget`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomIcon`");
        _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
        _db.execSQL("DROP TABLE IF EXISTS `Post`");
        _db.execSQL("DROP TABLE IF EXISTS `VoteOption`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `Activity`");
        _db.execSQL("DROP TABLE IF EXISTS `Survey`");
        // mCallbacks holds the callbacks registered when the database was built and is null when
        // none were. They hear of the destructive migration only after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Room calls this after createAllTables on a fresh file. It only forwards the event, so any
      // seed data must come from a registered callback.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the base class and the invalidation tracker have it
        // before any callback runs a query.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection. Without this line the
        // VoteOption foreign key and its cascades would be ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection, so observers of the tables listed in
        // createInvalidationTracker hear about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes Room's full-text sync triggers so that
      // migrations work on the tables without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after migration, so this is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file, in the same order as createAllTables. It stops at the first mismatch, so a
      // failure report names only one table even if several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, SQL type, notNull, and then the column's 1-based place in the
        // primary key, with 0 for columns outside the key. Here id is the sole key column, so it
        // gets 1.
        _columnsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsApp.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
        _columnsApp.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
        _columnsApp.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsApp.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
        _columnsApp.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
        _columnsApp.put("install_date", new TableInfo.Column("install_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("added_to_db_date", new TableInfo.Column("added_to_db_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("last_updated_date", new TableInfo.Column("last_updated_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
        _columnsApp.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        _columnsApp.put("store_cat", new TableInfo.Column("store_cat", "INTEGER", true, 0, null, 1));
        _columnsApp.put("categories", new TableInfo.Column("categories", "INTEGER", true, 0, null, 1));
        _columnsApp.put("icon", new TableInfo.Column("icon", "BLOB", true, 0, null, 1));
        _columnsApp.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        // Each foreign-key set is sized 0, except VoteOption's, which is sized 1 and gets exactly
        // one foreign key. With the 16 puts above and the one below, App ends up with 17
        // columns, the capacity given to the map and the count in the CREATE TABLE.
        _columnsApp.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(1);
        // unique=true and the column order must match the CREATE UNIQUE INDEX statement, because
        // an index that differs by name, uniqueness or column order counts as a mismatch.
        _indicesApp.add(new TableInfo.Index("app_entity_pcu_index", true, Arrays.asList("package_name", "class_name", "user")));
        final TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
        // Reads the live table from the file, so this check catches drift caused by migrations,
        // not only by createAllTables.
        final TableInfo _existingApp = TableInfo.read(_db, "App");
        if (!_infoApp.equals(_existingApp)) {
          // The message has four parts: the table and its entity class, the expected schema, a
          // separator, and the schema found in the file. Room uses it as the text of the failure
          // it raises.
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "App(dralalio.launcher.app.AppEntity).\n Expected:\n",
                  _infoApp, "\n Found:\n", _existingApp));
        }
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(7);
        // Key positions 1, 2 and 3 follow PRIMARY KEY(id, type, item_index). The HashMap ignores
        // the order of the puts, so only these position numbers carry the key order.
        _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFeed.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
        _columnsFeed.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 3, null, 1));
        _columnsFeed.put("upload_timestamp", new TableInfo.Column("upload_timestamp", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeed = new TableInfo("Feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableInfo _existingFeed = TableInfo.read(_db, "Feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Feed(dralalio.launcher.item_info.feed.FeedEntity).\n Expected:\n",
                  _infoFeed, "\n Found:\n", _existingFeed));
        }
        final HashMap<String, TableInfo.Column> _columnsContextualProfile = new HashMap<String, TableInfo.Column>(5);
        // feed_type is the sole key column, so it gets position 1.
        _columnsContextualProfile.put("feed_type", new TableInfo.Column("feed_type", "INTEGER", true, 1, null, 1));
        _columnsContextualProfile.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsContextualProfile.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsContextualProfile.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, 1));
        _columnsContextualProfile.put("last_trigger_time", new TableInfo.Column("last_trigger_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContextualProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContextualProfile = new HashSet<TableInfo.Index>(1);
        // A single-column unique index; it must keep this exact name, because the name is part of
        // the comparison.
        _indicesContextualProfile.add(new TableInfo.Index("index_ContextualProfile_uuid", true, Arrays.asList("uuid")));
        final TableInfo _infoContextualProfile = new TableInfo("ContextualProfile", _columnsContextualProfile, _foreignKeysContextualProfile, _indicesContextualProfile);
        final TableInfo _existingContextualProfile = TableInfo.read(_db, "ContextualProfile");
        if (!_infoContextualProfile.equals(_existingContextualProfile)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "ContextualProfile(dralalio.launcher.contextual.ContextualProfileEntity).\n Expected:\n",
                  _infoContextualProfile, "\n Found:\n", _existingContextualProfile));
        }
        final HashMap<String, TableInfo.Column> _columnsOc = new HashMap<String, TableInfo.Column>(6);
        // date is the only key column; every other column gets 0.
        _columnsOc.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, 1));
        _columnsOc.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsOc.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsOc.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsOc.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
        _columnsOc.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOc = new TableInfo("Oc", _columnsOc, _foreignKeysOc, _indicesOc);
        final TableInfo _existingOc = TableInfo.read(_db, "Oc");
        if (!_infoOc.equals(_existingOc)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Oc(dralalio.launcher.usage.OcEntity).\n Expected:\n",
                  _infoOc, "\n Found:\n", _existingOc));
        }
        final HashMap<String, TableInfo.Column> _columnsShortcut = new HashMap<String, TableInfo.Column>(24);
        _columnsShortcut.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShortcut.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        // notNull false matches class_name's bare TEXT declaration; every other Shortcut TEXT
        // column that is NOT NULL in the table is true here.
        _columnsShortcut.put("class_name", new TableInfo.Column("class_name", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("launch_intents", new TableInfo.Column("launch_intents", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("original_label", new TableInfo.Column("original_label", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("original_icon", new TableInfo.Column("original_icon", "BLOB", false, 0, null, 1));
        _columnsShortcut.put("original_icon_color", new TableInfo.Column("original_icon_color", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("fallback_app_id", new TableInfo.Column("fallback_app_id", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("icon_res", new TableInfo.Column("icon_res", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("long_label", new TableInfo.Column("long_label", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsShortcut.put("icon_not_badged", new TableInfo.Column("icon_not_badged", "BLOB", false, 0, null, 1));
        _columnsShortcut.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortcut = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortcut = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortcut = new TableInfo("Shortcut", _columnsShortcut, _foreignKeysShortcut, _indicesShortcut);
        final TableInfo _existingShortcut = TableInfo.read(_db, "Shortcut");
        if (!_infoShortcut.equals(_existingShortcut)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Shortcut(dralalio.launcher.shortcut.ShortcutEntity).\n Expected:\n",
                  _infoShortcut, "\n Found:\n", _existingShortcut));
        }
        final HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(12);
        _columnsWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWidget.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsWidget.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
        _columnsWidget.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("alignment", new TableInfo.Column("alignment", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidget = new TableInfo("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final TableInfo _existingWidget = TableInfo.read(_db, "Widget");
        if (!_infoWidget.equals(_existingWidget)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Widget(dralalio.launcher.widget.WidgetEntity).\n Expected:\n",
                  _infoWidget, "\n Found:\n", _existingWidget));
        }
        // Positions follow PRIMARY KEY(item_id, item_type, launcher_icon_pack_package_name,
        // suggestion_index): item_id is 1, item_type 2, the pack name 3 and suggestion_index 4,
        // even though flags and the pack name are put into the map first.
        final HashMap<String, TableInfo.Column> _columnsCustomIcon = new HashMap<String, TableInfo.Column>(10);
        _columnsCustomIcon.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("icon_icon_pack_package_name", new TableInfo.Column("icon_icon_pack_package_name", "TEXT", true, 0, null, 1));
        _columnsCustomIcon.put("icon_resource_name", new TableInfo.Column("icon_resource_name", "TEXT", false, 0, null, 1));
        _columnsCustomIcon.put("launcher_icon_pack_package_name", new TableInfo.Column("launcher_icon_pack_package_name", "TEXT", true, 3, null, 1));
        _columnsCustomIcon.put("suggestion_index", new TableInfo.Column("suggestion_index", "INTEGER", true, 4, null, 1));
        _columnsCustomIcon.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsCustomIcon.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
        _columnsCustomIcon.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomIcon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomIcon = new HashSet<TableInfo.Index>(2);
        // Both indexes are non-unique (false), matching the plain CREATE INDEX statements.
        _indicesCustomIcon.add(new TableInfo.Index("index_CustomIcon_item_id_item_type", false, Arrays.asList("item_id", "item_type")));
        _indicesCustomIcon.add(new TableInfo.Index("index_CustomIcon_launcher_icon_pack_package_name", false, Arrays.asList("launcher_icon_pack_package_name")));
        final TableInfo _infoCustomIcon = new TableInfo("CustomIcon", _columnsCustomIcon, _foreignKeysCustomIcon, _indicesCustomIcon);
        final TableInfo _existingCustomIcon = TableInfo.read(_db, "CustomIcon");
        if (!_infoCustomIcon.equals(_existingCustomIcon)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "CustomIcon(dralalio.launcher.icon.CustomIconEntity).\n Expected:\n",
                  _infoCustomIcon, "\n Found:\n", _existingCustomIcon));
        }
        final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(6);
        _columnsPurchase.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
        // jwt is the only Purchase column with notNull false.
        _columnsPurchase.put("jwt", new TableInfo.Column("jwt", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
        if (!_infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Purchase(dralalio.launcher.purchase.PurchaseEntity).\n Expected:\n",
                  _infoPurchase, "\n Found:\n", _existingPurchase));
        }
        final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(7);
        // Post's key is id alone, supplied by the caller because the column is not AUTOINCREMENT.
        _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPost.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPost.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPost.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPost.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
        _columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsPost.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPost = new TableInfo("Post", _columnsPost, _foreignKeysPost, _indicesPost);
        final TableInfo _existingPost = TableInfo.read(_db, "Post");
        if (!_infoPost.equals(_existingPost)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Post(dralalio.launcher.stream.PostEntity).\n Expected:\n",
                  _infoPost, "\n Found:\n", _existingPost));
        }
        final HashMap<String, TableInfo.Column> _columnsVoteOption = new HashMap<String, TableInfo.Column>(3);
        _columnsVoteOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVoteOption.put("post", new TableInfo.Column("post", "INTEGER", true, 0, null, 1));
        _columnsVoteOption.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoteOption = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. Both actions must stay CASCADE to match the CREATE
        // TABLE clause.
        _foreignKeysVoteOption.add(new TableInfo.ForeignKey("Post", "CASCADE", "CASCADE", Arrays.asList("post"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVoteOption = new HashSet<TableInfo.Index>(1);
        _indicesVoteOption.add(new TableInfo.Index("index_VoteOption_post", false, Arrays.asList("post")));
        final TableInfo _infoVoteOption = new TableInfo("VoteOption", _columnsVoteOption, _foreignKeysVoteOption, _indicesVoteOption);
        final TableInfo _existingVoteOption = TableInfo.read(_db, "VoteOption");
        if (!_infoVoteOption.equals(_existingVoteOption)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "VoteOption(dralalio.launcher.stream.VoteOptionEntity).\n Expected:\n",
                  _infoVoteOption, "\n Found:\n", _existingVoteOption));
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(16);
        // key is key position 1 and post_time is position 2, as in PRIMARY KEY(key, post_time).
        _columnsNotification.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsNotification.put("package", new TableInfo.Column("package", "TEXT", true, 0, null, 1));
        _columnsNotification.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("post_time", new TableInfo.Column("post_time", "INTEGER", true, 2, null, 1));
        _columnsNotification.put("reference_time", new TableInfo.Column("reference_time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("removed_time", new TableInfo.Column("removed_time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("parent_channel_id", new TableInfo.Column("parent_channel_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, 1));
        // sentiment is the only nullable INTEGER in Notification; importance and removed_reason
        // are NOT NULL.
        _columnsNotification.put("sentiment", new TableInfo.Column("sentiment", "INTEGER", false, 0, null, 1));
        _columnsNotification.put("removed_reason", new TableInfo.Column("removed_reason", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsNotification.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Notification(dralalio.launcher.notification.NotificationEntity).\n Expected:\n",
                  _infoNotification, "\n Found:\n", _existingNotification));
        }
        final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(5);
        // type is put first but given position 2, because the table's key lists start_time first.
        _columnsActivity.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
        _columnsActivity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, 1));
        _columnsActivity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivity = new TableInfo("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableInfo _existingActivity = TableInfo.read(_db, "Activity");
        if (!_infoActivity.equals(_existingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Activity(dralalio.launcher.usage.activity.ActivityEntity).\n Expected:\n",
                  _infoActivity, "\n Found:\n", _existingActivity));
        }
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(6);
        _columnsSurvey.put("question_type", new TableInfo.Column("question_type", "INTEGER", true, 1, null, 1));
        // question_reference is the second key column after question_type.
        _columnsSurvey.put("question_reference", new TableInfo.Column("question_reference", "TEXT", true, 2, null, 1));
        _columnsSurvey.put("answer", new TableInfo.Column("answer", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurvey = new TableInfo("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(_db, "Survey");
        if (!_infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, String.format("%s%s%s%s", "Survey(dralalio.launcher.usage.survey.SurveyEntity).\n Expected:\n",
                  _infoSurvey, "\n Found:\n", _existingSurvey));
        }
        // Reached only when all thirteen tables match; the null message goes with a passing
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5beb68d73639226574b51552053617b3", "dbad6d03907908ff773cafbafda64f69");
    // name comes straight from the configuration. A null name gives an in-memory database in
    // SupportSQLiteOpenHelper, while a null context is rejected just below.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags turn off the no-backup directory and data loss on corruption recovery.
    final SupportSQLiteOpenHelper.Configuration _sqCfg = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory only builds the helper; the file is opened, and the callback above runs, on the
    // first call that asks for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqCfg);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow that; clearing
    // every table and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction means either every table is emptied or, if any DELETE fails, none is.
      super.beginTransaction();
      // Defers foreign-key checks until commit, so emptying Post before VoteOption cannot fail
      // halfway; the cascade also removes VoteOption rows when their Post rows go.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : new String[] {"App", "Feed", "ContextualProfile", "Oc", "Shortcut", "Widget", "CustomIcon", "Purchase", "Post", "VoteOption", "Notification", "Activity", "Survey"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure. If setTransactionSuccessful was never reached, endTransaction
      // rolls back the deletes.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before VACUUM; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller's outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no full-text shadow tables and no views that would need
    // mapping to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these tables are watched for changes; a table left out here would never notify
    // observers after a write.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App","Feed","ContextualProfile","Oc","Shortcut","Widget","CustomIcon","Purchase","Post","VoteOption","Notification","Activity","Survey");
  }

  @Override
  public ActivityDao activityDao() {
    // Fast path: once the field is set, callers skip the lock. The second null check inside the
    // block stops two threads that both saw null from building two instances.
    if (activityDao != null) {
      return activityDao;
    } else {
      synchronized(this) {
        if(activityDao == null) {
          activityDao = new ActivityDao_Impl(this);
        }
        return activityDao;
      }
    }
  }

  @Override
  public AppDao appDao() {
    // Same double-checked build as activityDao; the first caller creates AppDao_Impl and later
    // callers get that same object.
    if (appDao != null) {
      return appDao;
    } else {
      synchronized(this) {
        if(appDao == null) {
          appDao = new AppDao_Impl(this);
        }
        return appDao;
      }
    }
  }

  @Override
  public ContextualProfileDao contextualProfileDao() {
    // Built on first use and cached for the life of this database.
    if (contextualProfileDao != null) {
      return contextualProfileDao;
    } else {
      synchronized(this) {
        if(contextualProfileDao == null) {
          contextualProfileDao = new ContextualProfileDao_Impl(this);
        }
        return contextualProfileDao;
      }
    }
  }

  @Override
  public LocationRepository feedDao() {
    // Returns a LocationRepository_Impl cached in feedDao, built under the same lock.
    if (feedDao != null) {
      return feedDao;
    } else {
      synchronized(this) {
        if(feedDao == null) {
          feedDao = new LocationRepository_Impl(this);
        }
        return feedDao;
      }
    }
  }

  @Override
  public OcDao ocDao() {
    // Same lazy build; OcDao_Impl is made once, with this database as its argument.
    if (ocDao != null) {
      return ocDao;
    } else {
      synchronized(this) {
        if(ocDao == null) {
          ocDao = new OcDao_Impl(this);
        }
        return ocDao;
      }
    }
  }

  @Override
  public PostDao postDao() {
    // Same lazy build for PostDao_Impl; it shares this database's connection and tracker.
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        if(postDao == null) {
          postDao = new PostDao_Impl(this);
        }
        return postDao;
      }
    }
  }

  @Override
  public PurchaseDao purchaseDao() {
    // Same lazy build for PurchaseDao_Impl.
    if (purchaseDao != null) {
      return purchaseDao;
    } else {
      synchronized(this) {
        if(purchaseDao == null) {
          purchaseDao = new PurchaseDao_Impl(this);
        }
        return purchaseDao;
      }
    }
  }

  @Override
  public ShortcutDao shortcutDao() {
    // Same lazy build for ShortcutDao_Impl.
    if (shortcutDao != null) {
      return shortcutDao;
    } else {
      synchronized(this) {
        if(shortcutDao == null) {
          shortcutDao = new ShortcutDao_Impl(this);
        }
        return shortcutDao;
      }
    }
  }

  @Override
  public SurveyDao surveyDao() {
    // Same lazy build for SurveyDao_Impl.
    if (surveyDao != null) {
      return surveyDao;
    } else {
      synchronized(this) {
        if(surveyDao == null) {
          surveyDao = new SurveyDao_Impl(this);
        }
        return surveyDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the calendarDao field holds a CalendarSink.
   */
  @Override
  public CalendarDao calendarDao() {
    if (calendarDao != null) {
      return calendarDao;
    } else {
      synchronized(this) {
        if(calendarDao == null) {
          calendarDao = new CalendarSink(this);
        }
        return calendarDao;
      }
    }
  }

  @Override
  public WidgetDao widgetDao() {
    // Same lazy build for WidgetDao_Impl, whose interface lives in the widget package rather than
    // with the other DAOs.
    if (widgetDao != null) {
      return widgetDao;
    } else {
      synchronized(this) {
        if(widgetDao == null) {
          widgetDao = new WidgetDao_Impl(this);
        }
        return widgetDao;
      }
    }
  }

  @Override
  public VoteOptionDao voteOptionDao() {
    // Same lazy build for VoteOptionDao_Impl. Every getter locks on this same object, so building
    // one DAO briefly blocks the first build of any other.
    if (voteOptionDao != null) {
      return voteOptionDao;
    } else {
      synchronized(this) {
        if(voteOptionDao == null) {
          voteOptionDao = new VoteOptionDao_Impl(this);
        }
        return voteOptionDao;
      }
    }
  }

  /**
   * Room checks this map against the type converters given when the database is built. Each of the
   * twelve DAO interfaces maps to an empty list, so none of them requires a converter. A new map
   * is built on every call.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _dependenciesMap = new HashMap<>();
    _dependenciesMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(AppDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(ContextualProfileDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(LocationRepository.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(OcDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(PostDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(PurchaseDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(ShortcutDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(SurveyDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(CalendarDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(WidgetDao.class, Collections.<Class<?>>emptyList());
    _dependenciesMap.put(VoteOptionDao.class, Collections.<Class<?>>emptyList());
    return _dependenciesMap;
  }
}
