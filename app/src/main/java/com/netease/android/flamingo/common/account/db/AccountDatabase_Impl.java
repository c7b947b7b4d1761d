/*
 * Implements the Room database behind AccountDatabase, with a single `user` table keyed by
 * account_name. createOpenHelper supplies a RoomOpenHelper delegate that creates, drops, validates
 * and opens the schema at version 11. The delegate also stores the identity hash that Room
 * compares on later opens. userDao lazily builds one UserDao_Impl per database instance using
 * double-checked locking. clearAllTables empties the table inside a transaction, then checkpoints
 * and compacts the file.
 */
package com.netease.android.flamingo.common.account.db;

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

public final class AccountDatabase_Impl extends AccountDatabase {

  /**
   * Volatile, so the unlocked read in userDao sees a fully constructed DAO that another thread
   * published.
   */
  private volatile UserDao _userDao;

  @Override // androidx.room.RoomDatabase
  public void clearAllTables() {
    // Room rejects this blocking work on the main thread unless main-thread queries were allowed
    // at build time.
    super.assertNotMainThread();
    SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete goes through Room's beginTransaction and endTransaction rather than the raw
      // database, so the invalidation tracker learns about the change when the transaction ends.
      super.beginTransaction();
      writableDatabase.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM sit in finally, after endTransaction, so they run even if the
      // delete fails. VACUUM is skipped while an outer transaction is still open, because SQLite
      // cannot vacuum inside a transaction.
      writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!writableDatabase.inTransaction()) {
        writableDatabase.execSQL("VACUUM");
      }
    }
  }

  @Override // androidx.room.RoomDatabase
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and only `user` is tracked
    // for changes.
    HashMap hashMap = new HashMap(0);
    HashMap hashMap2 = new HashMap(0);
    return new InvalidationTracker(this, hashMap, hashMap2, "user");
  }

  @Override // androidx.room.RoomDatabase
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
    // 11 is the schema version: a stored file with another version goes through migration, or
    // through dropAllTables when destructive migration applies. The two strings after the delegate
    // are the current and legacy identity hashes.
    RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(11) {
      @Override // androidx.room.RoomOpenHelper.Delegate
      public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // This column list must agree with onValidateSchema and with the User entity. A change to
        // one without the others and a migration makes validation fail when the database opens.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user` (`account_name` TEXT NOT NULL, `qiye_account_id` TEXT NOT NULL, `email` TEXT NOT NULL, `token` TEXT, `active` INTEGER NOT NULL, `session_id` TEXT, `cookie` TEXT, `node` TEXT, `name` TEXT, `nickname` TEXT, `sender_name` TEXT, `avatar_url` TEXT, `decorate_url` TEXT, `org_id` TEXT, `org_name` TEXT, `general_code` TEXT, `mobile` TEXT, `department` TEXT, `im_account` TEXT, `im_token` TEXT, `last_login_time` INTEGER NOT NULL, `default_sender` TEXT, `alias_email_list` TEXT, `pop_account_list` TEXT, `domain_list` TEXT, `enable` INTEGER NOT NULL, `parent_account` TEXT, `invalid` INTEGER NOT NULL, `access_token` TEXT, `access_secret` TEXT, `nonce` TEXT, `mail_type` TEXT NOT NULL, `server_url` TEXT, `qiye_token` TEXT, `refresh_token` TEXT, `shared_domain` TEXT, PRIMARY KEY(`account_name`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that Room checks on every later open to detect a changed
        // schema.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f49d19546dbfa4aa4eed916824b8b20')");
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Runs during destructive migration; each registered callback is told only after the table
        // is gone.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user`");
        if (AccountDatabase_Impl.this.mCallbacks != null) {
          int size = AccountDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback) AccountDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
          }
        }
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Called once, right after createAllTables, when the file is first created; it only
        // notifies the registered callbacks.
        if (AccountDatabase_Impl.this.mCallbacks != null) {
          int size = AccountDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback) AccountDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
          }
        }
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The opened database is published and the invalidation tracker started before user
        // callbacks run, so those callbacks see a ready database.
        AccountDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
        AccountDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (AccountDatabase_Impl.this.mCallbacks != null) {
          int size = AccountDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback) AccountDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
          }
        }
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
      }

      @Override // androidx.room.RoomOpenHelper.Delegate
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Builds the expected shape of `user`. Each Column gives its name, SQL type, not-null
        // flag, primary-key position and default value; no column has a default here.
        HashMap hashMap = new HashMap(36);
        // For example, account_name is TEXT, NOT NULL and at key position 1, matching PRIMARY
        // KEY(`account_name`); every other column uses position 0.
        hashMap.put("account_name", new TableInfo.Column("account_name", "TEXT", true, 1, null, 1));
        hashMap.put("qiye_account_id", new TableInfo.Column("qiye_account_id", "TEXT", true, 0, null, 1));
        hashMap.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        hashMap.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        hashMap.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, 1));
        hashMap.put("cookie", new TableInfo.Column("cookie", "TEXT", false, 0, null, 1));
        hashMap.put("node", new TableInfo.Column("node", "TEXT", false, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        hashMap.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, 1));
        hashMap.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        hashMap.put("decorate_url", new TableInfo.Column("decorate_url", "TEXT", false, 0, null, 1));
        hashMap.put("org_id", new TableInfo.Column("org_id", "TEXT", false, 0, null, 1));
        hashMap.put("org_name", new TableInfo.Column("org_name", "TEXT", false, 0, null, 1));
        hashMap.put("general_code", new TableInfo.Column("general_code", "TEXT", false, 0, null, 1));
        hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        hashMap.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
        hashMap.put("im_account", new TableInfo.Column("im_account", "TEXT", false, 0, null, 1));
        hashMap.put("im_token", new TableInfo.Column("im_token", "TEXT", false, 0, null, 1));
        hashMap.put("last_login_time", new TableInfo.Column("last_login_time", "INTEGER", true, 0, null, 1));
        hashMap.put("default_sender", new TableInfo.Column("default_sender", "TEXT", false, 0, null, 1));
        hashMap.put("alias_email_list", new TableInfo.Column("alias_email_list", "TEXT", false, 0, null, 1));
        hashMap.put("pop_account_list", new TableInfo.Column("pop_account_list", "TEXT", false, 0, null, 1));
        hashMap.put("domain_list", new TableInfo.Column("domain_list", "TEXT", false, 0, null, 1));
        hashMap.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
        hashMap.put("parent_account", new TableInfo.Column("parent_account", "TEXT", false, 0, null, 1));
        hashMap.put("invalid", new TableInfo.Column("invalid", "INTEGER", true, 0, null, 1));
        hashMap.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
        hashMap.put("access_secret", new TableInfo.Column("access_secret", "TEXT", false, 0, null, 1));
        hashMap.put("nonce", new TableInfo.Column("nonce", "TEXT", false, 0, null, 1));
        hashMap.put("mail_type", new TableInfo.Column("mail_type", "TEXT", true, 0, null, 1));
        hashMap.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, 1));
        hashMap.put("qiye_token", new TableInfo.Column("qiye_token", "TEXT", false, 0, null, 1));
        hashMap.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0, null, 1));
        hashMap.put("shared_domain", new TableInfo.Column("shared_domain", "TEXT", false, 0, null, 1));
        // No foreign keys and no indices are expected, hence the two empty sets.
        TableInfo tableInfo = new TableInfo("user", hashMap, new HashSet(0), new HashSet(0));
        // Reads the table as it actually exists on disk. The equality check compares columns,
        // foreign keys and indices.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "user");
        if (tableInfo.equals(read)) {
          return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On a mismatch, returns invalid with the expected and found descriptions in the message,
        // so Room fails the open instead of using a table with the wrong shape.
        return new RoomOpenHelper.ValidationResult(false, "user(com.netease.android.flamingo.common.account.db.User).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
      }
    }, "6f49d19546dbfa4aa4eed916824b8b20", "8a6bcf75d4e64048f8364ca56f0a3554");
    // The factory from the database configuration creates the real SQLite helper, and the
    // configured name and the RoomOpenHelper callback are passed through to it.
    SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
        .name(databaseConfiguration.name).callback(roomOpenHelper).build();
    return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
  }

  @Override // androidx.room.RoomDatabase
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
    // No auto-migrations are declared, so this list is empty and no specs are required.
    return Arrays.asList(new Migration[0]);
  }

  @Override // androidx.room.RoomDatabase
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override // androidx.room.RoomDatabase
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps UserDao to the type converters its implementation needs, so Room can check that they
    // were supplied.
    HashMap hashMap = new HashMap();
    hashMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return hashMap;
  }

  @Override // com.netease.android.flamingo.common.account.db.AccountDatabase
  public UserDao userDao() {
    UserDao userDao;
    // Fast path once the DAO exists. The second null check inside synchronized stops two threads
    // that both saw null from each creating a DAO.
    if (this._userDao != null) {
      return this._userDao;
    }
    synchronized (this) {
      if (this._userDao == null) {
        this._userDao = new UserDao_Impl(this);
      }
      userDao = this._userDao;
    }
    return userDao;
  }
}
