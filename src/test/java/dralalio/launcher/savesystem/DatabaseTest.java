/*
 * Opens the launcher's Room database on a named file and records Room's create, open and
 * destructive-migration callbacks in order. Helpers open the file, rewrite it with plain SQLite
 * outside Room, insert rows with raw SQL and count rows. With these, each test sets up a file
 * state and checks what Room or a DAO makes of it.
 */
package dralalio.launcher.savesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.AppSlot;
import app.core.CalendarEvent;
import app.core.CalendarRecord;
import app.core.UsageSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Database_Impl through Room's own builder, and the DAO queries the jobs call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
  private static final String NAME = "launcher.db";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Callback names in the order Room fires them, across every open in one test.
   */
  private final List<String> events = new ArrayList<>();

  private Database open(boolean destructive) {
    // Main-thread queries are allowed because the tests call the DAOs directly on the test thread.
    RoomDatabase.Builder<Database> builder = Room.databaseBuilder(app, Database.class, NAME)
        .allowMainThreadQueries()
        .addCallback(new RoomDatabase.Callback() {
          @Override public void onCreate(@NonNull SupportSQLiteDatabase db) { events.add("create"); }
          @Override public void onOpen(@NonNull SupportSQLiteDatabase db) { events.add("open"); }
          @Override public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) { events.add("destroy"); }
        });
    // Only the version test lets Room drop and recreate the tables.
    if (destructive) builder.fallbackToDestructiveMigration();
    Database db = builder.build();
    // Room opens its file lazily. Asking for the writable database here makes creation, validation
    // and the callbacks happen now.
    db.getOpenHelper().getWritableDatabase();
    return db;
  }

  /** Changes the file behind Room's back. */
  private void raw(String... sql) {
    // Plain SQLite, so no Room callback fires and Room sees the change only at its next open; the
    // tests close their Room instance before calling this.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    for (String s : sql) db.execSQL(s);
    db.close();
  }

  private static void insert(Database db, String sql, Object... args) {
    db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
  }

  private static long count(Database db, String table) {
    try (Cursor c = db.query("SELECT COUNT(*) FROM `" + table + "`", null)) {
      c.moveToFirst();
      return c.getLong(0);
    }
  }

  @Test
  public void freshFileGetsAllTablesAndPassesValidationOnReopen() {
    Database db = open(false);
    try (Cursor c = db.query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN "
        + "('App','Feed','ContextualProfile','Oc','Shortcut','Widget','CustomIcon','Purchase','Post','VoteOption','Notification','Activity','Survey')", null)) {
      c.moveToFirst();
      assertEquals(13, c.getInt(0));
    }
    db.close();
    // Without the identity row Room has Database_Impl validate every table on open.
    raw("DROP TABLE room_master_table");
    // The second open finds the file already there, so it records only open and not create.
    open(false).close();
    assertEquals(Arrays.asList("create", "open", "open"), events);
  }

  @Test
  public void schemaMismatchIsRejected() {
    open(false).close();
    // Removing the identity row forces validation, and the missing VoteOption index makes
    // validation fail.
    raw("DROP TABLE room_master_table", "DROP INDEX `index_VoteOption_post`");
    try {
      open(false);
      fail();
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("VoteOption(dralalio.launcher.stream.VoteOptionEntity)"));
    }
  }

  @Test
  public void olderVersionIsDroppedAndRebuilt() {
    Database db = open(false);
    insert(db, "INSERT INTO Oc VALUES (?, 0, 5, 0, 1, 0)", 100L);
    db.close();
    // Setting the file's version to 49 gives Room a version mismatch. With the fallback allowed,
    // Room drops the tables, so the Oc row is gone and destroy comes between the two opens.
    raw("PRAGMA user_version = 49");
    db = open(true);
    assertEquals(0, count(db, "Oc"));
    assertEquals(Arrays.asList("create", "open", "destroy", "open"), events);
    db.close();
  }

  @Test
  public void appRowsAreFoundRenamedAndHidden() {
    Database db = open(false);
    insert(db, "INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, "
        + "last_updated_date, usage, rank, store_cat, categories, icon, label, normalized_label) "
        + "VALUES (?, ?, 'A', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, x'00', 'Magisk', 'magisk')", 7, "com.topjohnwu.magisk");
    // hasAnyPackage returns 1 when any listed package has an App row and 0 when none does.
    assertEquals(1, db.appDao().hasAnyPackage(Arrays.asList("org.adaway", "com.topjohnwu.magisk")));
    assertEquals(0, db.appDao().hasAnyPackage(Collections.singletonList("org.adaway")));

    AppSlot slot = db.getSlots().findSlot(7);
    slot.label = "Root";
    slot.labelKey = "root";
    // flags was inserted as 0, so after the OR it holds exactly 0x1020.
    slot.flags |= 0x1020;
    slot.changedAt = 1234L;
    db.getSlots().update(slot);
    // Another DAO reads id 7 back, which shows the update reached the stored row; id 8 has no row
    // and gives null.
    AppSlot row = db.shortcutDao().find(7);
    assertEquals("Root", row.label);
    assertEquals("root", row.labelKey);
    assertEquals(0x1020, row.flags);
    assertEquals(1234L, row.changedAt);
    assertNull(db.shortcutDao().find(8));
    db.close();
  }

  @Test
  public void shortcutRowsAreRelabeledAndListed() {
    Database db = open(false);
    insert(db, "INSERT INTO Shortcut (id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, original_label, "
        + "normalized_label, flags, original_icon_color, time_stamp, type, fallback_app_id, app_id, usage, icon_res, rank, icon_color) "
        + "VALUES (3, 'com.mail', NULL, 10, ?, 'intent:#Intent;end', '', 'Compose', NULL, 'compose', 2, 0, ?, 1, 0, 0, 0, NULL, 0, 0)", "compose", 555L);
    // The Shortcut row comes back mapped as follows: shortcut_id to shortcutId, launch_intents to
    // intentsText, package_name to badgeId, and user, 10, to badgeType.
    CalendarEvent event = db.calendarDao().findById(3);
    assertEquals("compose", event.shortcutId);
    assertEquals("intent:#Intent;end", event.intentsText);
    assertEquals("com.mail", event.badgeId);
    assertEquals(10L, event.badgeType);
    event.originalLabel = event.label;
    event.label = "Write";
    event.flags |= 0x80;
    db.calendarDao().updateEvent(event);
    CalendarEvent stored = db.calendarDao().findById(3);
    assertEquals("Write", stored.label);
    assertEquals("Compose", stored.originalLabel);
    // The stored flags 2 ORed with 0x80 give 0x82; type 1 comes back as kind, and the NULL
    // icon_res comes back as null.
    assertEquals(0x82, stored.flags);
    assertEquals(1, stored.kind);
    assertNull(stored.iconRes);
    assertNull(db.calendarDao().findById(4));

    List<CalendarRecord> records = db.calendarDao().getAllRecords();
    assertEquals(1, records.size());
    CalendarRecord record = records.get(0);
    // The record maps package_name to description, user to packageVersion, and time_stamp, 555, to
    // creationTime.
    assertEquals("com.mail", record.getDescription());
    assertEquals("compose", record.getShortcutId());
    assertEquals(10L, record.getPackageVersion());
    assertEquals(555L, record.getCreationTime());
    db.close();
  }

  @Test
  public void removedItemsLoseTheirFeedAndUsageRows() {
    Database db = open(false);
    insert(db, "INSERT INTO Feed VALUES (1, 0, 0, 0, 0, ?, ?)", 5, 2);
    insert(db, "INSERT INTO Feed VALUES (1, 0, 1, 0, 0, ?, ?)", 5, 0);
    insert(db, "INSERT INTO Oc VALUES (1, 0, 0, 0, ?, ?)", 9L, 1);
    insert(db, "INSERT INTO Oc VALUES (2, 0, 0, 0, ?, ?)", 9L, 3);
    insert(db, "INSERT INTO Oc VALUES (3, 0, 0, 0, ?, ?)", 8L, 1);
    // delete(5, 2) removes only the Feed row whose last two values are 5 and 2. The row ending in
    // 5 and 0 stays, with item_type 0.
    db.itemDao().delete(5, 2);
    // Each delete removes only the Oc row that matches both of its arguments, which leaves the row
    // whose item_id is 8.
    db.statsDao().delete(9L, 1);
    db.statsDao().delete(9L, 3);
    try (Cursor c = db.query("SELECT item_type FROM Feed", null)) {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals(0, c.getInt(0));
    }
    try (Cursor c = db.query("SELECT item_id FROM Oc", null)) {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals(8, c.getInt(0));
    }
    db.close();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void sessionsOverlappingTheRangeComeInStartOrder() throws InterruptedException {
    Database db = open(false);
    insert(db, "INSERT INTO Activity VALUES (0, ?, ?, 0, 0)", 500L, 100L);  // ends inside
    insert(db, "INSERT INTO Activity VALUES (0, ?, ?, 0, 0)", 300L, 100L);  // ends before
    insert(db, "INSERT INTO Activity VALUES (0, ?, ?, 0, 0)", 900L, 50L);   // inside
    insert(db, "INSERT INTO Activity VALUES (0, ?, ?, 0, 0)", 1000L, 50L);  // starts at the end
    // loadRange suspends, so Java calls it through runBlocking and passes the continuation by
    // hand, then casts the untyped result.
    List<UsageSession> sessions = (List<UsageSession>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, cont) -> db.sessionDao().loadRange(550L, 1000L, cont));
    // For the range 550 to 1000: 500 plus 100 ends at 600, inside the range, and 900 plus 50 lies
    // inside it. 300 plus 100 ends at 400, before the range, and the session starting at 1000 is
    // left out. The two kept sessions come back in start order.
    assertEquals(2, sessions.size());
    assertEquals(500L, sessions.get(0).startDate);
    assertEquals(100L, sessions.get(0).durationMs);
    assertEquals(900L, sessions.get(1).startDate);
    db.close();
  }
}
