/*
 * Builds and runs a Room SQLite store for calendar schedules, whose only entity table is
 * `schedule`. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates that table, and passes the resulting callback to the configured open-helper factory.
 * The RoomDatabase base class and RoomOpenHelper invoke those delegate methods when the file is
 * first opened, created or migrated. Once the file is open, onOpen stores the connection and
 * starts the invalidation tracker that createInvalidationTracker built for the same table.
 * calendarDao lazily builds one shared DAO over this database, and clearAllTables empties the
 * table from a background thread.
 */
package com.netease.android.flamingo.calender.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.netease.android.flamingo.calender.db.dao.CalendarDao;
import com.netease.android.flamingo.calender.db.dao.CalendarDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for schedules at schema version 1, with a single lazily created CalendarDao and no
 * migrations, type-converter specs or auto-migration specs of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalenderDatabase_Impl extends CalenderDatabase {
  // Stays null until calendarDao is first called. It is volatile so that the unlocked read in
  // calendarDao sees a fully constructed DAO published by another thread.
  private volatile CalendarDao _calendarDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. RoomOpenHelper compares the first hash
    // string with the one stored in room_master_table to detect a schema change, and also accepts
    // the second string as a legacy identity hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except meet_addr_name and meet_name is NOT NULL, and unique_id is the sole
        // primary key. This DDL must stay in step with the column map in onValidateSchema, or a
        // freshly created file would fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`unique_id` TEXT NOT NULL, `range` INTEGER NOT NULL, `all_day` INTEGER NOT NULL, `catalog_id` INTEGER NOT NULL, `catalog_status` INTEGER NOT NULL, `clazz` INTEGER NOT NULL, `color` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `description` TEXT NOT NULL, `instance_id` INTEGER NOT NULL, `invitee_type` INTEGER NOT NULL, `invitees` TEXT NOT NULL, `location` TEXT NOT NULL, `part_stat` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `privilege` INTEGER NOT NULL, `recurrence_id` INTEGER NOT NULL, `reminders` TEXT NOT NULL, `schedule_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `status` INTEGER NOT NULL, `summary` TEXT NOT NULL, `tran_sp` INTEGER NOT NULL, `uid` TEXT NOT NULL, `start_millis` INTEGER NOT NULL, `end_millis` INTEGER NOT NULL, `be_accountid` INTEGER NOT NULL, `be_extaccount` TEXT NOT NULL, `be_extdesc` TEXT NOT NULL, `be_extnickname` TEXT NOT NULL, `be_status` INTEGER NOT NULL, `creator_accountid` INTEGER NOT NULL, `creator_extaccount` TEXT NOT NULL, `creator_extdesc` TEXT NOT NULL, `creator_extnickname` TEXT NOT NULL, `creator_status` INTEGER NOT NULL, `end_time_d` INTEGER NOT NULL, `end_time_hr` INTEGER NOT NULL, `end_time_m` INTEGER NOT NULL, `end_time_min` INTEGER NOT NULL, `end_time_sec` INTEGER NOT NULL, `end_time_y` INTEGER NOT NULL, `organizer_accountid` INTEGER NOT NULL, `organizer_extdesc` TEXT NOT NULL, `organizer_extnickname` TEXT NOT NULL, `organizer_status` INTEGER NOT NULL, `start_time_d` INTEGER NOT NULL, `start_time_hr` INTEGER NOT NULL, `start_time_m` INTEGER NOT NULL, `start_time_min` INTEGER NOT NULL, `start_time_sec` INTEGER NOT NULL, `start_time_y` INTEGER NOT NULL, `time_allday` INTEGER NOT NULL, `time_end_time_d` INTEGER NOT NULL, `time_end_time_hr` INTEGER NOT NULL, `time_end_time_m` INTEGER NOT NULL, `time_end_time_min` INTEGER NOT NULL, `time_end_time_sec` INTEGER NOT NULL, `time_end_time_y` INTEGER NOT NULL, `time_endzone_id` TEXT NOT NULL, `time_start_time_d` INTEGER NOT NULL, `time_start_time_hr` INTEGER NOT NULL, `time_start_time_m` INTEGER NOT NULL, `time_start_time_min` INTEGER NOT NULL, `time_start_time_sec` INTEGER NOT NULL, `time_start_time_y` INTEGER NOT NULL, `time_startzone_id` TEXT NOT NULL, `meet_addr_name` TEXT, `meet_name` TEXT, PRIMARY KEY(`unique_id`))");
        // Room keeps the schema identity hash in this bookkeeping table, in a single row with id
        // 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored value must equal the first hash passed to RoomOpenHelper below. If it
        // differs, a later open treats the file as having a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aeee34432c060f63a136a88ccd60a8e9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration. It drops only `schedule`, then tells each registered
        // callback that data was discarded.
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        // mCallbacks is null when no callbacks were registered on the database builder, so the
        // loop is skipped in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Called once, after createAllTables has built the schema for a new file. It forwards the
        // event to each registered callback in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in the base class first. Invalidation tracking is then set up
        // on it before user callbacks run, so their onOpen code sees a database that is already
        // tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before a migration runs. The schema here
        // declares no FTS table, and onPostMigrate has nothing to recreate.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 69 equals the number of columns put below. The expected definition must
        // match the CREATE TABLE statement above column by column.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(69);
        // The arguments are name, declared type, notNull, primary-key position, default value
        // (none here) and origin. unique_id is the only column with position 1; every other column
        // has 0.
        _columnsSchedule.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("range", new TableInfo.Column("range", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("all_day", new TableInfo.Column("all_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("catalog_id", new TableInfo.Column("catalog_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("catalog_status", new TableInfo.Column("catalog_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("clazz", new TableInfo.Column("clazz", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("instance_id", new TableInfo.Column("instance_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("invitee_type", new TableInfo.Column("invitee_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("invitees", new TableInfo.Column("invitees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("part_stat", new TableInfo.Column("part_stat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("privilege", new TableInfo.Column("privilege", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("recurrence_id", new TableInfo.Column("recurrence_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("reminders", new TableInfo.Column("reminders", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("schedule_id", new TableInfo.Column("schedule_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("tran_sp", new TableInfo.Column("tran_sp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_millis", new TableInfo.Column("start_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_millis", new TableInfo.Column("end_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("be_accountid", new TableInfo.Column("be_accountid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("be_extaccount", new TableInfo.Column("be_extaccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("be_extdesc", new TableInfo.Column("be_extdesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("be_extnickname", new TableInfo.Column("be_extnickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("be_status", new TableInfo.Column("be_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("creator_accountid", new TableInfo.Column("creator_accountid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("creator_extaccount", new TableInfo.Column("creator_extaccount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("creator_extdesc", new TableInfo.Column("creator_extdesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("creator_extnickname", new TableInfo.Column("creator_extnickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("creator_status", new TableInfo.Column("creator_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_d", new TableInfo.Column("end_time_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_hr", new TableInfo.Column("end_time_hr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_m", new TableInfo.Column("end_time_m", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_min", new TableInfo.Column("end_time_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_sec", new TableInfo.Column("end_time_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("end_time_y", new TableInfo.Column("end_time_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("organizer_accountid", new TableInfo.Column("organizer_accountid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("organizer_extdesc", new TableInfo.Column("organizer_extdesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("organizer_extnickname", new TableInfo.Column("organizer_extnickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("organizer_status", new TableInfo.Column("organizer_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_d", new TableInfo.Column("start_time_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_hr", new TableInfo.Column("start_time_hr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_m", new TableInfo.Column("start_time_m", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_min", new TableInfo.Column("start_time_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_sec", new TableInfo.Column("start_time_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("start_time_y", new TableInfo.Column("start_time_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_allday", new TableInfo.Column("time_allday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_d", new TableInfo.Column("time_end_time_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_hr", new TableInfo.Column("time_end_time_hr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_m", new TableInfo.Column("time_end_time_m", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_min", new TableInfo.Column("time_end_time_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_sec", new TableInfo.Column("time_end_time_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_end_time_y", new TableInfo.Column("time_end_time_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_endzone_id", new TableInfo.Column("time_endzone_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_d", new TableInfo.Column("time_start_time_d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_hr", new TableInfo.Column("time_start_time_hr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_m", new TableInfo.Column("time_start_time_m", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_min", new TableInfo.Column("time_start_time_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_sec", new TableInfo.Column("time_start_time_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_start_time_y", new TableInfo.Column("time_start_time_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("time_startzone_id", new TableInfo.Column("time_startzone_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // meet_addr_name and meet_name are the only nullable columns, matching their plain TEXT
        // declarations in the CREATE TABLE statement.
        _columnsSchedule.put("meet_addr_name", new TableInfo.Column("meet_addr_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("meet_name", new TableInfo.Column("meet_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table declares no foreign keys and no indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        // Reads the actual columns, keys and indices of `schedule` from the open file, so they can
        // be compared with the expected definition.
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        // Any difference in a column's name, type, nullability or primary-key position makes the
        // tables unequal. The failure message names the entity class ScheduleListItem and prints
        // both the expected and the found schema, and RoomOpenHelper reports this result as an
        // error while opening.
        if (!_infoSchedule.equals(_existingSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "schedule(com.netease.android.flamingo.calender.model.ScheduleListItem).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "aeee34432c060f63a136a88ccd60a8e9", "6a75b09277c2c7e7103d272cb78ed9b2");
    // The file name comes from the builder configuration, and the callback is the RoomOpenHelper
    // built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory chooses the SQLite implementation. The helper opens the file lazily,
    // when a readable or writable database is first requested, and only then do the delegate
    // methods above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty. Only `schedule` is
    // tracked, and observers of queries on it are notified when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedule");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction opened through the RoomDatabase methods, which keeps
      // invalidation tracking in step with the change.
      super.beginTransaction();
      // Removes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `schedule`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM sit in finally, so they run even if the delete throws. A full
      // WAL checkpoint first writes the log back into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an enclosing transaction is
      // still open, for example when this method was called from within another transaction and
      // endTransaction closed only the inner one. Otherwise VACUUM rebuilds the file to reclaim
      // the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO interface to the converter classes that its implementation reports it needs, so
    // Room can check that each one was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CalendarDao.class, CalendarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The database declares no automatic migrations, so the supplied spec map is ignored and the
    // list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public CalendarDao calendarDao() {
    // Fast path: once the DAO exists it is returned without locking.
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      // The lock is taken on this database instance. The null check is repeated inside it so that
      // two threads racing past the first check create only one DAO.
      synchronized(this) {
        if(_calendarDao == null) {
          // The DAO is bound to this database and is reused for every later call.
          _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
      }
    }
  }
}
