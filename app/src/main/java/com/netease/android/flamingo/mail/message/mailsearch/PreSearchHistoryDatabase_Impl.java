/*
 * Defines the Room database that stores mail pre-search history in one table,
 * mail_pre_search_history. createOpenHelper builds the schema callbacks that Room's open helper
 * runs to create, drop, open and validate that table. createInvalidationTracker watches the same
 * table, and clearAllTables empties it. The DAO accessor builds one shared MailPreHistoryDao_Impl
 * on first use.
 */
package com.netease.android.flamingo.mail.message.mailsearch;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of PreSearchHistoryDatabase with a single table, mail_pre_search_history, at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PreSearchHistoryDatabase_Impl extends PreSearchHistoryDatabase {
  // volatile so that a DAO published inside the synchronized block in preHistoryDao is seen by
  // threads that read it without the lock.
  private volatile MailPreHistoryDao _preHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. RoomOpenHelper compares it and the hashes passed at the
    // end of this call against what the opened file holds.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key covers accid, type, key and json_string but not time. Storing the same
        // four values again conflicts with the existing row, while a different time alone does not
        // make a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mail_pre_search_history` (`accid` TEXT NOT NULL, `type` INTEGER NOT NULL, `key` TEXT NOT NULL, `json_string` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`accid`, `type`, `key`, `json_string`))");
        // room_master_table holds the identity hash of this schema so that later opens can tell
        // whether the file matches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must stay equal to the first hash passed to RoomOpenHelper below,
        // or the next open sees a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ff7d203a96051bf99620ced9bce238a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the one entity table is dropped. The registered callbacks are told after the drop,
        // so they see the database already emptied.
        _db.execSQL("DROP TABLE IF EXISTS `mail_pre_search_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, which works on the open
      // database, and both happen before user callbacks see onOpen.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        // Removes Room's FTS sync triggers before a migration runs. This schema defines no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected table description from the entity and compares it with what SQLite
      // reports for the real table. Any difference in columns, types, nullability or key positions
      // fails the open with both descriptions in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMailPreSearchHistory = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's place in the primary key, counting from 1. Here
        // accid is 1, type 2, key 3 and json_string 4.
        _columnsMailPreSearchHistory.put("accid", new TableInfo.Column("accid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPreSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPreSearchHistory.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailPreSearchHistory.put("json_string", new TableInfo.Column("json_string", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 marks time as outside the primary key, matching the CREATE TABLE statement.
        _columnsMailPreSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailPreSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailPreSearchHistory = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoMailPreSearchHistory = new TableInfo("mail_pre_search_history", _columnsMailPreSearchHistory, _foreignKeysMailPreSearchHistory, _indicesMailPreSearchHistory);
        final TableInfo _existingMailPreSearchHistory = TableInfo.read(_db, "mail_pre_search_history");
        if (!_infoMailPreSearchHistory.equals(_existingMailPreSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "mail_pre_search_history(com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory).\n"
                  + " Expected:\n" + _infoMailPreSearchHistory + "\n"
                  + " Found:\n" + _existingMailPreSearchHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6ff7d203a96051bf99620ced9bce238a", "87c1ea26b2bcddc8bf8ccf64bbb95bc0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and only the entity table
    // is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mail_pre_search_history");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mail_pre_search_history`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is closed in finally even if the DELETE throws, so the connection is not
      // left inside an open transaction.
      super.endTransaction();
      // A full WAL checkpoint writes the deleted state back into the main database file before
      // VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
        // still open on this connection.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MailPreHistoryDao.class, MailPreHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public MailPreHistoryDao preHistoryDao() {
    // The fast path reads the volatile field without locking. Only the first callers take the
    // lock, and the second null check inside it keeps them from building two DAOs.
    if (_preHistoryDao != null) {
      return _preHistoryDao;
    } else {
      synchronized(this) {
        if(_preHistoryDao == null) {
          _preHistoryDao = new MailPreHistoryDao_Impl(this);
        }
        return _preHistoryDao;
      }
    }
  }
}
