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
import app.core.DatabaseConfig;
import app.core.DbUtils;
import app.core.InvalidationTracker;
import app.core.LocationRepository;
import app.core.LocationRepository_Impl;
import app.core.MismatchMessages;
import app.core.OcDao;
import app.core.OcDao_Impl;
import app.core.OpenCallback;
import app.core.OpenHelper;
import app.core.PostDao;
import app.core.PostDao_Impl;
import app.core.PurchaseDao;
import app.core.PurchaseDao_Impl;
import app.core.SchemaHelpers;
import app.core.SqlDatabase;
import app.core.SqlExecutor;
import app.core.SurveyDao;
import app.core.SurveyDao_Impl;
import app.core.TableSchema;
import app.core.VoteOptionDao;
import app.core.VoteOptionDao_Impl;
import app.core.ShortcutDao;
import app.core.ShortcutDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Database implementation for the launcher. It creates, drops and validates thirteen tables,
 * builds the open helper, and hands out one lazily created instance of each DAO, shared across
 * threads.
 */
public final class Database_Impl extends Database {
  /**
   * Each DAO field is volatile because its accessor reads it outside the lock. That way a thread
   * that sees a non-null value also sees the fully built instance, and the double-checked creation
   * below creates at most one instance per field.
   */
  public volatile ActivityDao activityDao;

  public volatile AppDao appDao;

  public volatile ContextualProfileDao contextualProfileDao;

  public volatile LocationRepository feedDao;

  public volatile OcDao ocDao;

  public volatile PostDao postDao;

  public volatile PurchaseDao purchaseDao;

  public volatile ShortcutDao shortcutDao;

  public volatile SurveyDao surveyDao;

  public volatile CalendarDao widgetDao;

  public volatile VoteOptionDao voteOptionDao;

  @Override
  public OpenHelper createOpenHelper(DatabaseConfig config) {
    final OpenCallback _openCallback = new OpenCallback(config, new OpenCallback.VersionCallback(50) {
      @Override
      public void createAllTables(SqlDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running this on a database that already has some
        // of the tables only creates the missing ones. The unique index on App (package_name,
        // class_name, user) allows only one row per triple, so inserting a duplicate triple hits a
        // constraint conflict. Feed has no single id: its rows are keyed by (id, type,
        // item_index).
        SqlExecutor.execAll(_db, "CREATE TABLE IF NOT EXISTS `App` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `install_date` INTEGER NOT NULL, `added_to_db_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `store_cat` INTEGER NOT NULL, `categories` INTEGER NOT NULL, `icon` BLOB NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `app_entity_pcu_index` ON `App` (`package_name`, `class_name`, `user`)", "CREATE TABLE IF NOT EXISTS `Feed` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `upload_timestamp` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`, `item_index`))", "CREATE TABLE IF NOT EXISTS `ContextualProfile` (`feed_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `flags` INTEGER NOT NULL, `creation_time` INTEGER NOT NULL, `last_trigger_time` INTEGER NOT NULL)");
        // Oc is keyed by date alone, so there is at most one row per date value.
        // Shortcut.class_name has no NOT NULL, and its validation entry must therefore keep
        // notNull false.
        SqlExecutor.execAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContextualProfile_uuid` ON `ContextualProfile` (`uuid`)", "CREATE TABLE IF NOT EXISTS `Oc` (`date` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`date`))", "CREATE TABLE IF NOT EXISTS `Shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL, `icon` BLOB, `icon_not_badged` BLOB, `icon_color` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `widget_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `alignment` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
        // CustomIcon's four-column primary key allows several suggestion_index rows for the same
        // item and icon pack. The two secondary indexes are non-unique and must match the
        // IndexInfo entries in onValidateSchema.
        SqlExecutor.execAll(_db, "CREATE TABLE IF NOT EXISTS `CustomIcon` (`flags` INTEGER NOT NULL, `icon_icon_pack_package_name` TEXT NOT NULL, `icon_resource_name` TEXT, `launcher_icon_pack_package_name` TEXT NOT NULL, `suggestion_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `item_type`, `launcher_icon_pack_package_name`, `suggestion_index`))", "CREATE INDEX IF NOT EXISTS `index_CustomIcon_item_id_item_type` ON `CustomIcon` (`item_id`, `item_type`)", "CREATE INDEX IF NOT EXISTS `index_CustomIcon_launcher_icon_pack_package_name` ON `CustomIcon` (`launcher_icon_pack_package_name`)", "CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `jwt` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))");
        // VoteOption.post references Post.id with cascades on update and delete. The cascades only
        // take effect when onOpen has turned foreign keys on. The non-unique index on post must
        // also exist, because validation expects it.
        SqlExecutor.execAll(_db, "CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `img_url` TEXT, `content` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `VoteOption` (`id` INTEGER NOT NULL, `post` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`post`) REFERENCES `Post`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )", "CREATE INDEX IF NOT EXISTS `index_VoteOption_post` ON `VoteOption` (`post`)", "CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))");
        // The hash written into room_master_table is the same literal as the first hash passed to
        // OpenCallback below; keep the two identical whenever the schema changes. INSERT OR
        // REPLACE keeps a single row under its fixed id, so running this again overwrites that row
        // instead of adding one.
        SqlExecutor.execAll(_db, "CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `type`))", "CREATE TABLE IF NOT EXISTS `Survey` (`question_type` INTEGER NOT NULL, `question_reference` TEXT NOT NULL, `answer` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`question_type`, `question_reference`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5beb68d73639226574b51552053617b3')");
      }

      @Override
      public void dropAllTables(SqlDatabase _db) {
        // Drops the same thirteen tables that createAllTables creates. A table added there must
        // also be added here, or it survives a drop and is left behind with its old columns.
        // room_master_table is not dropped by this method.
        SqlExecutor.execAll(_db, "DROP TABLE IF EXISTS `App`", "DROP TABLE IF EXISTS `Feed`", "DROP TABLE IF EXISTS `ContextualProfile`", "DROP TABLE IF EXISTS `Oc`");
        SqlExecutor.execAll(_db, "DROP TABLE IF EXISTS `Shortcut`", "DROP TABLE IF EXISTS `Widget`", "DROP TABLE IF EXISTS `CustomIcon`", "DROP TABLE IF EXISTS `Purchase`");
        SqlExecutor.execAll(_db, "DROP TABLE IF EXISTS `Post`", "DROP TABLE IF EXISTS `VoteOption`", "DROP TABLE IF EXISTS `Notification`", "DROP TABLE IF EXISTS `Activity`");
        _db.execSQL("DROP TABLE IF EXISTS `Survey`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // callbacks have no work to do here; they are only null-checked
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SqlDatabase _db) {
        // Nothing is created here; the tables themselves come from createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // callbacks have no work to do here; they are only null-checked
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SqlDatabase _db) {
        mDb = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SqlDatabase _db) {
        // Runs before any migration step on an existing database.
        DbUtils.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SqlDatabase _db) {
      }

      @Override
      public OpenCallback.ValidationResult onValidateSchema(SqlDatabase _db) {
        final HashMap<String, TableSchema.ColumnInfo> _columnsApp = new HashMap<String, TableSchema.ColumnInfo>(17);
        _columnsApp.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsApp.put("package_name", new TableSchema.ColumnInfo("package_name", "TEXT", true, 0, null, 1));
        _columnsApp.put("class_name", new TableSchema.ColumnInfo("class_name", "TEXT", true, 0, null, 1));
        _columnsApp.put("user", new TableSchema.ColumnInfo("user", "INTEGER", true, 0, null, 1));
        _columnsApp.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsApp.put("icon_color", new TableSchema.ColumnInfo("icon_color", "INTEGER", true, 0, null, 1));
        _columnsApp.put("version_code", new TableSchema.ColumnInfo("version_code", "INTEGER", true, 0, null, 1));
        _columnsApp.put("install_date", new TableSchema.ColumnInfo("install_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("added_to_db_date", new TableSchema.ColumnInfo("added_to_db_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("last_updated_date", new TableSchema.ColumnInfo("last_updated_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("usage", new TableSchema.ColumnInfo("usage", "INTEGER", true, 0, null, 1));
        _columnsApp.put("rank", new TableSchema.ColumnInfo("rank", "INTEGER", true, 0, null, 1));
        _columnsApp.put("store_cat", new TableSchema.ColumnInfo("store_cat", "INTEGER", true, 0, null, 1));
        _columnsApp.put("categories", new TableSchema.ColumnInfo("categories", "INTEGER", true, 0, null, 1));
        _columnsApp.put("icon", new TableSchema.ColumnInfo("icon", "BLOB", true, 0, null, 1));
        _columnsApp.put("label", new TableSchema.ColumnInfo("label", "TEXT", true, 0, null, 1));
        // The last column of each table goes in through this helper, which also returns the
        // foreign-key set. Its final argument is 0 for every table except VoteOption, where it is
        // 1 and exactly one foreign key is then added. With the 16 puts above, App ends up with 17
        // columns, the capacity given to the map and the count in the CREATE TABLE.
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysApp = SchemaHelpers.putColumnAndNewSet(_columnsApp, "normalized_label", new TableSchema.ColumnInfo("normalized_label", "TEXT", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesApp = new HashSet<TableSchema.IndexInfo>(1);
        // Unique flag true and this exact column order are required. An index with the same name
        // but reordered columns compares unequal.
        _indicesApp.add(new TableSchema.IndexInfo("app_entity_pcu_index", true, Arrays.asList("package_name", "class_name", "user")));
        final TableSchema _infoApp = new TableSchema("App", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableSchema _existingApp = TableSchema.read(_db, "App");
        // Any difference between the expected and the read schema gives a failed result instead of
        // an exception.
        if (!_infoApp.equals(_existingApp)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("App(dralalio.launcher.app.AppEntity).\n Expected:\n",
                  _infoApp, "\n Found:\n", _existingApp));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsFeed = new HashMap<String, TableSchema.ColumnInfo>(7);
        // Feed's key places 1, 2 and 3 follow PRIMARY KEY(`id`, `type`, `item_index`). Feed has no
        // secondary index, so the index set below stays empty.
        _columnsFeed.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsFeed.put("type", new TableSchema.ColumnInfo("type", "INTEGER", true, 2, null, 1));
        _columnsFeed.put("item_index", new TableSchema.ColumnInfo("item_index", "INTEGER", true, 3, null, 1));
        _columnsFeed.put("upload_timestamp", new TableSchema.ColumnInfo("upload_timestamp", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("item_id", new TableSchema.ColumnInfo("item_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysFeed = SchemaHelpers.putColumnAndNewSet(_columnsFeed, "item_type", new TableSchema.ColumnInfo("item_type", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesFeed = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoFeed = new TableSchema("Feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableSchema _existingFeed = TableSchema.read(_db, "Feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Feed(dralalio.launcher.item_info.feed.FeedEntity).\n Expected:\n",
                  _infoFeed, "\n Found:\n", _existingFeed));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsContextualProfile = new HashMap<String, TableSchema.ColumnInfo>(5);
        // feed_type is the AUTOINCREMENT primary key here. Uniqueness of uuid comes only from the
        // index checked below.
        _columnsContextualProfile.put("feed_type", new TableSchema.ColumnInfo("feed_type", "INTEGER", true, 1, null, 1));
        _columnsContextualProfile.put("uuid", new TableSchema.ColumnInfo("uuid", "TEXT", true, 0, null, 1));
        _columnsContextualProfile.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsContextualProfile.put("creation_time", new TableSchema.ColumnInfo("creation_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysContextualProfile = SchemaHelpers.putColumnAndNewSet(_columnsContextualProfile, "last_trigger_time", new TableSchema.ColumnInfo("last_trigger_time", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesContextualProfile = new HashSet<TableSchema.IndexInfo>(1);
        // Declared unique, matching CREATE UNIQUE INDEX on ContextualProfile.uuid. A non-unique
        // entry with the same name would not be equal and would fail validation.
        _indicesContextualProfile.add(new TableSchema.IndexInfo("index_ContextualProfile_uuid", true, Arrays.asList("uuid")));
        final TableSchema _infoContextualProfile = new TableSchema("ContextualProfile", _columnsContextualProfile, _foreignKeysContextualProfile, _indicesContextualProfile);
        final TableSchema _existingContextualProfile = TableSchema.read(_db, "ContextualProfile");
        if (!_infoContextualProfile.equals(_existingContextualProfile)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("ContextualProfile(dralalio.launcher.contextual.ContextualProfileEntity).\n Expected:\n",
                  _infoContextualProfile, "\n Found:\n", _existingContextualProfile));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsOc = new HashMap<String, TableSchema.ColumnInfo>(6);
        _columnsOc.put("date", new TableSchema.ColumnInfo("date", "INTEGER", true, 1, null, 1));
        _columnsOc.put("time_zone_offset", new TableSchema.ColumnInfo("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsOc.put("duration", new TableSchema.ColumnInfo("duration", "INTEGER", true, 0, null, 1));
        _columnsOc.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsOc.put("item_id", new TableSchema.ColumnInfo("item_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysOc = SchemaHelpers.putColumnAndNewSet(_columnsOc, "item_type", new TableSchema.ColumnInfo("item_type", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesOc = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoOc = new TableSchema("Oc", _columnsOc, _foreignKeysOc, _indicesOc);
        final TableSchema _existingOc = TableSchema.read(_db, "Oc");
        if (!_infoOc.equals(_existingOc)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Oc(dralalio.launcher.usage.OcEntity).\n Expected:\n",
                  _infoOc, "\n Found:\n", _existingOc));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsShortcut = new HashMap<String, TableSchema.ColumnInfo>(24);
        _columnsShortcut.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsShortcut.put("package_name", new TableSchema.ColumnInfo("package_name", "TEXT", true, 0, null, 1));
        // class_name is nullable in Shortcut but NOT NULL in App and Widget. Each notNull flag
        // must follow its own table's CREATE TABLE.
        _columnsShortcut.put("class_name", new TableSchema.ColumnInfo("class_name", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("user", new TableSchema.ColumnInfo("user", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("shortcut_id", new TableSchema.ColumnInfo("shortcut_id", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("launch_intents", new TableSchema.ColumnInfo("launch_intents", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("categories", new TableSchema.ColumnInfo("categories", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("label", new TableSchema.ColumnInfo("label", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("original_label", new TableSchema.ColumnInfo("original_label", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("normalized_label", new TableSchema.ColumnInfo("normalized_label", "TEXT", true, 0, null, 1));
        _columnsShortcut.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("original_icon", new TableSchema.ColumnInfo("original_icon", "BLOB", false, 0, null, 1));
        _columnsShortcut.put("original_icon_color", new TableSchema.ColumnInfo("original_icon_color", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("time_stamp", new TableSchema.ColumnInfo("time_stamp", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("type", new TableSchema.ColumnInfo("type", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("fallback_app_id", new TableSchema.ColumnInfo("fallback_app_id", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("app_id", new TableSchema.ColumnInfo("app_id", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("usage", new TableSchema.ColumnInfo("usage", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("icon_res", new TableSchema.ColumnInfo("icon_res", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("long_label", new TableSchema.ColumnInfo("long_label", "TEXT", false, 0, null, 1));
        _columnsShortcut.put("rank", new TableSchema.ColumnInfo("rank", "INTEGER", true, 0, null, 1));
        _columnsShortcut.put("icon", new TableSchema.ColumnInfo("icon", "BLOB", false, 0, null, 1));
        _columnsShortcut.put("icon_not_badged", new TableSchema.ColumnInfo("icon_not_badged", "BLOB", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysShortcut = SchemaHelpers.putColumnAndNewSet(_columnsShortcut, "icon_color", new TableSchema.ColumnInfo("icon_color", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesShortcut = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoShortcut = new TableSchema("Shortcut", _columnsShortcut, _foreignKeysShortcut, _indicesShortcut);
        final TableSchema _existingShortcut = TableSchema.read(_db, "Shortcut");
        if (!_infoShortcut.equals(_existingShortcut)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Shortcut(dralalio.launcher.shortcut.ShortcutEntity).\n Expected:\n",
                  _infoShortcut, "\n Found:\n", _existingShortcut));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsWidget = new HashMap<String, TableSchema.ColumnInfo>(12);
        _columnsWidget.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsWidget.put("package_name", new TableSchema.ColumnInfo("package_name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("class_name", new TableSchema.ColumnInfo("class_name", "TEXT", true, 0, null, 1));
        _columnsWidget.put("user", new TableSchema.ColumnInfo("user", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("time_stamp", new TableSchema.ColumnInfo("time_stamp", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("widget_id", new TableSchema.ColumnInfo("widget_id", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("label", new TableSchema.ColumnInfo("label", "TEXT", true, 0, null, 1));
        _columnsWidget.put("normalized_label", new TableSchema.ColumnInfo("normalized_label", "TEXT", true, 0, null, 1));
        _columnsWidget.put("width", new TableSchema.ColumnInfo("width", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("height", new TableSchema.ColumnInfo("height", "INTEGER", true, 0, null, 1));
        _columnsWidget.put("alignment", new TableSchema.ColumnInfo("alignment", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysWidget = SchemaHelpers.putColumnAndNewSet(_columnsWidget, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesWidget = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoWidget = new TableSchema("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final TableSchema _existingWidget = TableSchema.read(_db, "Widget");
        if (!_infoWidget.equals(_existingWidget)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Widget(dralalio.launcher.widget.WidgetEntity).\n Expected:\n",
                  _infoWidget, "\n Found:\n", _existingWidget));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsCustomIcon = new HashMap<String, TableSchema.ColumnInfo>(10);
        _columnsCustomIcon.put("flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("icon_icon_pack_package_name", new TableSchema.ColumnInfo("icon_icon_pack_package_name", "TEXT", true, 0, null, 1));
        _columnsCustomIcon.put("icon_resource_name", new TableSchema.ColumnInfo("icon_resource_name", "TEXT", false, 0, null, 1));
        // The fourth argument is the column's place in the primary key, counted from 1, with 0 for
        // columns outside it. Here the places follow PRIMARY KEY(item_id, item_type,
        // launcher_icon_pack_package_name, suggestion_index): item_id 1, item_type 2, this column
        // 3 and suggestion_index 4. The order in which columns are put into the map does not
        // matter.
        _columnsCustomIcon.put("launcher_icon_pack_package_name", new TableSchema.ColumnInfo("launcher_icon_pack_package_name", "TEXT", true, 3, null, 1));
        _columnsCustomIcon.put("suggestion_index", new TableSchema.ColumnInfo("suggestion_index", "INTEGER", true, 4, null, 1));
        _columnsCustomIcon.put("version", new TableSchema.ColumnInfo("version", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("icon", new TableSchema.ColumnInfo("icon", "BLOB", false, 0, null, 1));
        _columnsCustomIcon.put("icon_color", new TableSchema.ColumnInfo("icon_color", "INTEGER", true, 0, null, 1));
        _columnsCustomIcon.put("item_id", new TableSchema.ColumnInfo("item_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysCustomIcon = SchemaHelpers.putColumnAndNewSet(_columnsCustomIcon, "item_type", new TableSchema.ColumnInfo("item_type", "INTEGER", true, 2, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesCustomIcon = new HashSet<TableSchema.IndexInfo>(2);
        // Both CustomIcon indexes are non-unique. The column list of the first follows item_id,
        // item_type as in its CREATE INDEX.
        _indicesCustomIcon.add(new TableSchema.IndexInfo("index_CustomIcon_item_id_item_type", false, Arrays.asList("item_id", "item_type")));
        _indicesCustomIcon.add(new TableSchema.IndexInfo("index_CustomIcon_launcher_icon_pack_package_name", false, Arrays.asList("launcher_icon_pack_package_name")));
        final TableSchema _infoCustomIcon = new TableSchema("CustomIcon", _columnsCustomIcon, _foreignKeysCustomIcon, _indicesCustomIcon);
        final TableSchema _existingCustomIcon = TableSchema.read(_db, "CustomIcon");
        if (!_infoCustomIcon.equals(_existingCustomIcon)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("CustomIcon(dralalio.launcher.icon.CustomIconEntity).\n Expected:\n",
                  _infoCustomIcon, "\n Found:\n", _existingCustomIcon));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsPurchase = new HashMap<String, TableSchema.ColumnInfo>(6);
        _columnsPurchase.put("purchase_token", new TableSchema.ColumnInfo("purchase_token", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("sku", new TableSchema.ColumnInfo("sku", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("purchase_time", new TableSchema.ColumnInfo("purchase_time", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("order_id", new TableSchema.ColumnInfo("order_id", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("jwt", new TableSchema.ColumnInfo("jwt", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysPurchase = SchemaHelpers.putColumnAndNewSet(_columnsPurchase, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesPurchase = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoPurchase = new TableSchema("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableSchema _existingPurchase = TableSchema.read(_db, "Purchase");
        if (!_infoPurchase.equals(_existingPurchase)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Purchase(dralalio.launcher.purchase.PurchaseEntity).\n Expected:\n",
                  _infoPurchase, "\n Found:\n", _existingPurchase));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsPost = new HashMap<String, TableSchema.ColumnInfo>(7);
        _columnsPost.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsPost.put("title", new TableSchema.ColumnInfo("title", "TEXT", true, 0, null, 1));
        _columnsPost.put("type", new TableSchema.ColumnInfo("type", "TEXT", true, 0, null, 1));
        _columnsPost.put("timestamp", new TableSchema.ColumnInfo("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPost.put("img_url", new TableSchema.ColumnInfo("img_url", "TEXT", false, 0, null, 1));
        _columnsPost.put("content", new TableSchema.ColumnInfo("content", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysPost = SchemaHelpers.putColumnAndNewSet(_columnsPost, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesPost = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoPost = new TableSchema("Post", _columnsPost, _foreignKeysPost, _indicesPost);
        final TableSchema _existingPost = TableSchema.read(_db, "Post");
        if (!_infoPost.equals(_existingPost)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Post(dralalio.launcher.stream.PostEntity).\n Expected:\n",
                  _infoPost, "\n Found:\n", _existingPost));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsVoteOption = new HashMap<String, TableSchema.ColumnInfo>(3);
        _columnsVoteOption.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsVoteOption.put("post", new TableSchema.ColumnInfo("post", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysVoteOption = SchemaHelpers.putColumnAndNewSet(_columnsVoteOption, "data", new TableSchema.ColumnInfo("data", "TEXT", true, 0, null, 1), 1);
        // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE in the VoteOption
        // CREATE TABLE. post refers to Post.id, and the two lists must stay the same length and in
        // the same order.
        _foreignKeysVoteOption.add(new TableSchema.ForeignKeyInfo("Post", "CASCADE", "CASCADE", Arrays.asList("post"), Arrays.asList("id")));
        final HashSet<TableSchema.IndexInfo> _indicesVoteOption = new HashSet<TableSchema.IndexInfo>(1);
        // Non-unique index on VoteOption.post, the column used by the foreign key.
        _indicesVoteOption.add(new TableSchema.IndexInfo("index_VoteOption_post", false, Arrays.asList("post")));
        final TableSchema _infoVoteOption = new TableSchema("VoteOption", _columnsVoteOption, _foreignKeysVoteOption, _indicesVoteOption);
        final TableSchema _existingVoteOption = TableSchema.read(_db, "VoteOption");
        if (!_infoVoteOption.equals(_existingVoteOption)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("VoteOption(dralalio.launcher.stream.VoteOptionEntity).\n Expected:\n",
                  _infoVoteOption, "\n Found:\n", _existingVoteOption));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsNotification = new HashMap<String, TableSchema.ColumnInfo>(16);
        _columnsNotification.put("key", new TableSchema.ColumnInfo("key", "TEXT", true, 1, null, 1));
        _columnsNotification.put("package", new TableSchema.ColumnInfo("package", "TEXT", true, 0, null, 1));
        _columnsNotification.put("user", new TableSchema.ColumnInfo("user", "INTEGER", true, 0, null, 1));
        // Notification is keyed by (key, post_time), so the same key can appear in several rows
        // with different post times. key is key place 1 and post_time place 2.
        _columnsNotification.put("post_time", new TableSchema.ColumnInfo("post_time", "INTEGER", true, 2, null, 1));
        _columnsNotification.put("reference_time", new TableSchema.ColumnInfo("reference_time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("removed_time", new TableSchema.ColumnInfo("removed_time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("time_zone_offset", new TableSchema.ColumnInfo("time_zone_offset", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("channel_id", new TableSchema.ColumnInfo("channel_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("parent_channel_id", new TableSchema.ColumnInfo("parent_channel_id", "TEXT", false, 0, null, 1));
        _columnsNotification.put("channel_name", new TableSchema.ColumnInfo("channel_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("importance", new TableSchema.ColumnInfo("importance", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("sentiment", new TableSchema.ColumnInfo("sentiment", "INTEGER", false, 0, null, 1));
        _columnsNotification.put("removed_reason", new TableSchema.ColumnInfo("removed_reason", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("category", new TableSchema.ColumnInfo("category", "TEXT", false, 0, null, 1));
        _columnsNotification.put("shortcut_id", new TableSchema.ColumnInfo("shortcut_id", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysNotification = SchemaHelpers.putColumnAndNewSet(_columnsNotification, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesNotification = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoNotification = new TableSchema("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableSchema _existingNotification = TableSchema.read(_db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Notification(dralalio.launcher.notification.NotificationEntity).\n Expected:\n",
                  _infoNotification, "\n Found:\n", _existingNotification));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsActivity = new HashMap<String, TableSchema.ColumnInfo>(5);
        // type is key place 2 and start_time place 1, matching PRIMARY KEY(`start_time`, `type`)
        // even though type comes first in the table. Swapping the two numbers would make
        // validation fail.
        _columnsActivity.put("type", new TableSchema.ColumnInfo("type", "INTEGER", true, 2, null, 1));
        _columnsActivity.put("start_time", new TableSchema.ColumnInfo("start_time", "INTEGER", true, 1, null, 1));
        _columnsActivity.put("duration", new TableSchema.ColumnInfo("duration", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("time_zone_offset", new TableSchema.ColumnInfo("time_zone_offset", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysActivity = SchemaHelpers.putColumnAndNewSet(_columnsActivity, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesActivity = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoActivity = new TableSchema("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableSchema _existingActivity = TableSchema.read(_db, "Activity");
        if (!_infoActivity.equals(_existingActivity)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Activity(dralalio.launcher.usage.activity.ActivityEntity).\n Expected:\n",
                  _infoActivity, "\n Found:\n", _existingActivity));
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsSurvey = new HashMap<String, TableSchema.ColumnInfo>(6);
        _columnsSurvey.put("question_type", new TableSchema.ColumnInfo("question_type", "INTEGER", true, 1, null, 1));
        _columnsSurvey.put("question_reference", new TableSchema.ColumnInfo("question_reference", "TEXT", true, 2, null, 1));
        _columnsSurvey.put("answer", new TableSchema.ColumnInfo("answer", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("timestamp", new TableSchema.ColumnInfo("timestamp", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("time_zone_offset", new TableSchema.ColumnInfo("time_zone_offset", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysSurvey = SchemaHelpers.putColumnAndNewSet(_columnsSurvey, "flags", new TableSchema.ColumnInfo("flags", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableSchema.IndexInfo> _indicesSurvey = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoSurvey = new TableSchema("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableSchema _existingSurvey = TableSchema.read(_db, "Survey");
        if (!_infoSurvey.equals(_existingSurvey)) {
          return new OpenCallback.ValidationResult(false, MismatchMessages.concat("Survey(dralalio.launcher.usage.survey.SurveyEntity).\n Expected:\n",
                  _infoSurvey, "\n Found:\n", _existingSurvey));
        }
        // Reached only when all thirteen tables match.
        return new OpenCallback.ValidationResult(true, null);
      }
    }, "5beb68d73639226574b51552053617b3", "dbad6d03907908ff773cafbafda64f69");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected here, before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final OpenHelper.Configuration _sqCfg = new OpenHelper.Configuration(_context, _name, _openCallback, false);
    // The helper comes from the factory in the config. This method only fills in the configuration
    // it is given.
    final OpenHelper _helper = config.openHelperFactory.create(_sqCfg);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker is given the same thirteen table names that createAllTables creates, with no
    // shadow tables and no views. Keep this list in step with the CREATE TABLE statements.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App","Feed","ContextualProfile","Oc","Shortcut","Widget","CustomIcon","Purchase","Post","VoteOption","Notification","Activity","Survey");
  }

  @Override
  public ActivityDao activityDao() {
    // Fast path: once the DAO exists, no lock is taken. Otherwise the field is checked again while
    // holding the monitor, so two threads racing here still create only one ActivityDao_Impl.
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

  /**
   * Same double-checked lazy creation as activityDao(), guarded by this database's monitor.
   */
  @Override
  public AppDao appDao() {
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

  /**
   * Same double-checked pattern; the field and the accessor use the name feedDao and build a
   * LocationRepository_Impl.
   */
  @Override
  public LocationRepository feedDao() {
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
   * Same double-checked pattern; the widgetDao field holds a CalendarSink.
   */
  @Override
  public CalendarDao widgetDao() {
    if (widgetDao != null) {
      return widgetDao;
    } else {
      synchronized(this) {
        if(widgetDao == null) {
          widgetDao = new CalendarSink(this);
        }
        return widgetDao;
      }
    }
  }

  @Override
  public VoteOptionDao voteOptionDao() {
    if (voteOptionDao != null) {
      return voteOptionDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern. VoteOptionDao_Impl gets this database like every other DAO.
        if(voteOptionDao == null) {
          voteOptionDao = new VoteOptionDao_Impl(this);
        }
        return voteOptionDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getDaoDependencies() {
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
    _dependenciesMap.put(VoteOptionDao.class, Collections.<Class<?>>emptyList());
    return _dependenciesMap;
  }
}
