/*
 * Connects IMDatabase to SQLite through Room. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates the emoji_reply table and relays lifecycle events to
 * registered callbacks. createInvalidationTracker tells Room which table to watch for changes.
 * imDao lazily creates the one IMDao_Impl tied to this database. clearAllTables empties the table
 * and then compacts the file.
 */
package com.netease.android.flamingo.im.db;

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

import com.netease.android.flamingo.im.db.dao.IMDao;
import com.netease.android.flamingo.im.db.dao.IMDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of IMDatabase with a single table, emoji_reply, at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // volatile so a DAO published by one thread is fully visible to others in the double-checked
  // lookup in imDao.
  private volatile IMDao _imDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version; a file stored with another version goes
    // through Room's migration handling.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // message_id is both primary key and indexed, so each message has at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emoji_reply` (`message_id` TEXT NOT NULL, `reply_data` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_emoji_reply_message_id` ON `emoji_reply` (`message_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash. The same string is passed to RoomOpenHelper as its identity
        // hash below, and Room compares the two when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5011cea6f46023fc9a18e7c89acd70d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After dropping, each registered callback hears of the destructive migration, in
        // registration order.
        _db.execSQL("DROP TABLE IF EXISTS `emoji_reply`");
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

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both already see an open database.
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
        // Removes full-text search sync triggers before any migration; this schema defines no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEmojiReply = new HashMap<String, TableInfo.Column>(2);
        // Column arguments: type TEXT and not null, with primary-key position 1 for message_id and
        // 0 (not in the key) for reply_data.
        _columnsEmojiReply.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiReply.put("reply_data", new TableInfo.Column("reply_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiReply = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiReply = new HashSet<TableInfo.Index>(1);
        _indicesEmojiReply.add(new TableInfo.Index("index_emoji_reply_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoEmojiReply = new TableInfo("emoji_reply", _columnsEmojiReply, _foreignKeysEmojiReply, _indicesEmojiReply);
        final TableInfo _existingEmojiReply = TableInfo.read(_db, "emoji_reply");
        // Any difference in columns, keys or the index fails validation, and the message lists the
        // expected table info against what was found.
        if (!_infoEmojiReply.equals(_existingEmojiReply)) {
          return new RoomOpenHelper.ValidationResult(false, "emoji_reply(com.netease.android.flamingo.im.bean.EmojiReplyDbEntity).\n"
                  + " Expected:\n" + _infoEmojiReply + "\n"
                  + " Found:\n" + _existingEmojiReply);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5011cea6f46023fc9a18e7c89acd70d0", "5676ed988fb0f66d0db46f07b91f1cda");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only emoji_reply is tracked; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "emoji_reply");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the method runs blocking SQL.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `emoji_reply`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed: a full checkpoint writes the WAL back into the database
      // file, and VACUUM then shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // IMDao_Impl declares no required converters, so this maps IMDao to an empty list.
    _typeConvertersMap.put(IMDao.class, IMDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public IMDao imDao() {
    // Fast path without locking; the synchronized block re-checks, so concurrent first calls still
    // create only one DAO.
    if (_imDao != null) {
      return _imDao;
    } else {
      synchronized(this) {
        if(_imDao == null) {
          _imDao = new IMDao_Impl(this);
        }
        return _imDao;
      }
    }
  }
}
