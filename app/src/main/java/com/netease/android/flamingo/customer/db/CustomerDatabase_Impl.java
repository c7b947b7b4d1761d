/*
 * Defines the SQLite schema of a local customer store and gives Room the hooks it needs to open,
 * validate, migrate, clear and observe that store. createOpenHelper wraps a delegate in a
 * RoomOpenHelper. The delegate builds every table, index, full-text table and trigger, and stamps
 * the identity hash. On each open it turns on foreign keys and starts invalidation tracking, and
 * onValidateSchema compares the live schema with the expected one, table by table. Customer rows
 * own their business, contact, label, manager and my_customer rows through cascading foreign keys,
 * and contact labels hang off contacts. Two FTS4 tables index search_str and are kept in step by
 * triggers, while DAO objects are created lazily under a lock on the database.
 */
package com.netease.android.flamingo.customer.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.netease.android.flamingo.customer.db.dao.BusinessDao;
import com.netease.android.flamingo.customer.db.dao.BusinessDao_Impl;
import com.netease.android.flamingo.customer.db.dao.ColleagueDao;
import com.netease.android.flamingo.customer.db.dao.ColleagueDao_Impl;
import com.netease.android.flamingo.customer.db.dao.ContactLabelDao;
import com.netease.android.flamingo.customer.db.dao.ContactLabelDao_Impl;
import com.netease.android.flamingo.customer.db.dao.CustomerContactDao;
import com.netease.android.flamingo.customer.db.dao.CustomerContactDao_Impl;
import com.netease.android.flamingo.customer.db.dao.CustomerDao;
import com.netease.android.flamingo.customer.db.dao.CustomerDao_Impl;
import com.netease.android.flamingo.customer.db.dao.CustomerLabelDao;
import com.netease.android.flamingo.customer.db.dao.CustomerLabelDao_Impl;
import com.netease.android.flamingo.customer.db.dao.CustomerVersionDao;
import com.netease.android.flamingo.customer.db.dao.CustomerVersionDao_Impl;
import com.netease.android.flamingo.customer.db.dao.ManagerDao;
import com.netease.android.flamingo.customer.db.dao.ManagerDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All warnings are suppressed for the class.
 */
@SuppressWarnings("all")
public final class CustomerDatabase_Impl extends CustomerDatabase {
  /**
   * Each DAO field starts null and is set at most once by its accessor, inside synchronized(this).
   * volatile lets the unlocked first read in the accessor see a fully constructed instance that
   * another thread published.
   */
  private volatile BusinessDao _businessDao;

  /**
   * Cache behind colleagueDao(); null until that accessor is first called.
   */
  private volatile ColleagueDao _colleagueDao;

  /**
   * Cache behind contactLabelDao(); null until first use.
   */
  private volatile ContactLabelDao _contactLabelDao;

  /**
   * Cache behind customerContactDao(); null until first use.
   */
  private volatile CustomerContactDao _customerContactDao;

  /**
   * Cache behind customerDao(); null until first use.
   */
  private volatile CustomerDao _customerDao;

  /**
   * Cache behind customerLabelDao(); null until first use.
   */
  private volatile CustomerLabelDao _customerLabelDao;

  /**
   * Cache behind versionDao(), whose name differs from this field's; null until first use.
   */
  private volatile CustomerVersionDao _customerVersionDao;

  /**
   * Cache behind managerDao(); null until first use.
   */
  private volatile ManagerDao _managerDao;

  /**
   * Builds the helper Room uses to reach the database file. The delegate supplies schema creation,
   * validation and trigger upkeep, and RoomOpenHelper wraps it as the SQLite callback. The factory
   * from the configuration then combines context, name and callback into the returned helper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. RoomOpenHelper compares the hash stored
    // in room_master_table with the first hash string given after the delegate, and also accepts
    // the second one. Any change to a CREATE statement therefore needs the hash written in
    // createAllTables and the one passed here to change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Builds the whole schema from nothing. Every statement uses IF NOT EXISTS, so rerunning it
      // on a file that already holds these objects leaves them untouched. Each content table is
      // created before the FTS table and triggers that read from it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Root table of the schema. id is a TEXT primary key, so SQLite still keeps a hidden
        // integer rowid, and the FTS triggers below use that rowid as the docid. The columns
        // written without NOT NULL are the time, pinyin and search_str fields, and they must match
        // the notNull=false entries in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`id` TEXT NOT NULL, `area` TEXT NOT NULL, `company_domain` TEXT NOT NULL, `company_level` TEXT NOT NULL, `company_level_name` TEXT NOT NULL, `company_logo` TEXT NOT NULL, `company_name` TEXT NOT NULL, `create_time` INTEGER, `intent` TEXT NOT NULL, `intent_name` TEXT NOT NULL, `last_mail_time` INTEGER, `last_update_time` INTEGER, `main_industry` TEXT NOT NULL, `main_industry_name` TEXT NOT NULL, `purchase_amount` TEXT NOT NULL, `purchase_amount_name` TEXT NOT NULL, `scale` TEXT NOT NULL, `scale_name` TEXT NOT NULL, `short_name` TEXT NOT NULL, `source` TEXT NOT NULL, `source_name` TEXT NOT NULL, `star_level` TEXT NOT NULL, `star_level_name` TEXT NOT NULL, `website` TEXT NOT NULL, `pinyin_name` TEXT, `first_pinyin` TEXT, `whole_pinyin` TEXT, `search_str` TEXT, `contact_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is the pair (id, company_id), so the same numeric id may appear under different
        // customers. ON DELETE CASCADE removes a customer's business rows when the customer row is
        // deleted, but only while foreign_keys is ON, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `business` (`id` INTEGER NOT NULL, `company_id` TEXT NOT NULL, `currency` TEXT NOT NULL, `currency_code` TEXT NOT NULL, `currency_name` TEXT NOT NULL, `deal_at` TEXT NOT NULL, `deal_info` TEXT NOT NULL, `estimate` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `product` TEXT NOT NULL, `remark` TEXT NOT NULL, `source` TEXT NOT NULL, `source_name` TEXT NOT NULL, `stage` TEXT, `turnover` TEXT NOT NULL, PRIMARY KEY(`id`, `company_id`), FOREIGN KEY(`company_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column. On every delete from customer, SQLite looks up children by
        // company_id to run the cascade, and without this index each such lookup would scan
        // business.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_business_company_id` ON `business` (`company_id`)");
        // Contacts are keyed by (id, company_id) and cascade away with their customer. The
        // search_str column feeds customer_contact_fts through the triggers further down.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_contact` (`id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `birthday` TEXT NOT NULL, `contact_icon` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `email` TEXT NOT NULL, `gender` TEXT NOT NULL, `home_page` TEXT NOT NULL, `job` TEXT NOT NULL, `main_contact` INTEGER, `pictures` TEXT NOT NULL, `remark` TEXT NOT NULL, `social_platform` TEXT NOT NULL, `telephones` TEXT NOT NULL, `whats_app` TEXT NOT NULL, `pinyin_name` TEXT, `first_pinyin` TEXT, `whole_pinyin` TEXT, `search_str` TEXT, PRIMARY KEY(`id`, `company_id`), FOREIGN KEY(`company_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from customer find a company's contacts by index instead of a table
        // scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_contact_company_id` ON `customer_contact` (`company_id`)");
        // contact_label references customer_contact(id) alone. SQLite requires a foreign key's
        // parent columns to be the primary key or to carry a unique index, and the primary key
        // here is the pair, so this index is what makes that reference valid. It also forbids one
        // contact id from appearing under two companies.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_customer_contact_id` ON `customer_contact` (`id`)");
        // Labels attached to customers, keyed by (label_id, company_id), so one label may be
        // attached to many customers. All label text columns here are NOT NULL, while the counts
        // and type may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_label` (`label_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `label_color` TEXT NOT NULL, `label_company_count` INTEGER, `label_contact_count` INTEGER, `label_create_time` TEXT NOT NULL, `label_name` TEXT NOT NULL, `label_type` INTEGER, PRIMARY KEY(`label_id`, `company_id`), FOREIGN KEY(`company_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-key index used by the cascade from customer.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_label_company_id` ON `customer_label` (`company_id`)");
        // Labels attached to contacts. The parent is a contact rather than a customer, so deleting
        // a customer cascades first to its contacts and from there to these rows. Unlike
        // customer_label, every descriptive column here is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_label` (`label_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `label_color` TEXT, `label_company_count` INTEGER, `label_contact_count` INTEGER, `label_create_time` TEXT, `label_name` TEXT, `label_type` INTEGER, PRIMARY KEY(`label_id`, `contact_id`), FOREIGN KEY(`contact_id`) REFERENCES `customer_contact`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-key index used by the cascade from customer_contact.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_label_contact_id` ON `contact_label` (`contact_id`)");
        // Managers per customer, keyed by (id, company_id). lastMailTime is the only camelCase
        // column in the table, and the same spelling must appear in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `manager` (`id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `email` TEXT NOT NULL, `lastMailTime` INTEGER, `manager_name` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`, `company_id`), FOREIGN KEY(`company_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-key index used by the cascade from customer.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_manager_company_id` ON `manager` (`company_id`)");
        // Stands alone, with no foreign key, so deleting customers never touches it. The key is
        // the pair (accId, account), and every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `colleague` (`accId` TEXT NOT NULL, `account` TEXT NOT NULL, `allEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `unitIds` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, PRIMARY KEY(`accId`, `account`))");
        // The AUTOINCREMENT id is the sole key, so company_id is neither a key nor unique here.
        // With AUTOINCREMENT, SQLite records the highest id used in sqlite_sequence and does not
        // hand out a lower one again, even after rows are deleted. Rows cascade away with their
        // customer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_customer` (`company_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`company_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-key index used by the cascade from customer and by lookups on company_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_customer_company_id` ON `my_customer` (`company_id`)");
        // Keyed by an integer id. last_id and last_update_time may both be null, so readers must
        // handle a row whose fields are empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_version` (`id` INTEGER NOT NULL, `last_id` TEXT, `last_update_time` INTEGER, PRIMARY KEY(`id`))");
        // External-content FTS4 table. It holds only the full-text index; reading id or search_str
        // goes to the customer row whose rowid equals the docid. tokenize=icu relies on ICU
        // tokenizer support in the device's SQLite.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `customer_fts` USING FTS4(`id` TEXT NOT NULL, `search_str` TEXT NOT NULL, tokenize=icu, content=`customer`)");
        // SQLite does not update an external-content index by itself, so four triggers keep it in
        // step. The BEFORE triggers remove the old terms while the old text is still readable from
        // customer, and the AFTER triggers index the new values. For example, changing search_str
        // on the row with rowid 7 deletes docid 7 and then reinserts docid 7 with the new text.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_BEFORE_UPDATE BEFORE UPDATE ON `customer` BEGIN DELETE FROM `customer_fts` WHERE `docid`=OLD.`rowid`; END");
        // Must fire before the row is gone, because the FTS delete reads the old text from
        // customer to know which terms to remove.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_BEFORE_DELETE BEFORE DELETE ON `customer` BEGIN DELETE FROM `customer_fts` WHERE `docid`=OLD.`rowid`; END");
        // Second half of an update: re-indexes the changed row under the same rowid after the
        // BEFORE UPDATE trigger removed it.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_AFTER_UPDATE AFTER UPDATE ON `customer` BEGIN INSERT INTO `customer_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        // Indexes each new customer row under its rowid. Rows inserted while this trigger is
        // absent, as during a migration, are not indexed.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_AFTER_INSERT AFTER INSERT ON `customer` BEGIN INSERT INTO `customer_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        // Same layout as customer_fts, with its content taken from customer_contact rows matched
        // by rowid.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `customer_contact_fts` USING FTS4(`id` TEXT NOT NULL, `search_str` TEXT NOT NULL, tokenize=icu, content=`customer_contact`)");
        // Drops the contact's old terms before the update, for the same reason as the customer
        // trigger.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_BEFORE_UPDATE BEFORE UPDATE ON `customer_contact` BEGIN DELETE FROM `customer_contact_fts` WHERE `docid`=OLD.`rowid`; END");
        // Removes a deleted contact's terms while its old text can still be read. Cascaded deletes
        // from customer also fire this trigger, because they delete contact rows.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_BEFORE_DELETE BEFORE DELETE ON `customer_contact` BEGIN DELETE FROM `customer_contact_fts` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the updated contact under its unchanged rowid.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_AFTER_UPDATE AFTER UPDATE ON `customer_contact` BEGIN INSERT INTO `customer_contact_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        // Indexes each inserted contact.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_AFTER_INSERT AFTER INSERT ON `customer_contact` BEGIN INSERT INTO `customer_contact_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        // Bookkeeping table holding the schema identity hash, which RoomOpenHelper reads on each
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so rerunning the creation
        // overwrites the hash instead of adding a second one. The string must equal the first hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93e3649c763c906fb921369383285ab4')");
      }

      // Removes every table, including both FTS tables. Dropping customer and customer_contact
      // also removes their indexes and triggers, because SQLite drops those with their table.
      // Registered callbacks are then told through onDestructiveMigration, in list order.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // When foreign_keys is ON, dropping a parent performs an implicit delete first, so child
        // rows cascade away before their own tables are dropped.
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `business`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_label`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_label`");
        _db.execSQL("DROP TABLE IF EXISTS `manager`");
        _db.execSQL("DROP TABLE IF EXISTS `colleague`");
        _db.execSQL("DROP TABLE IF EXISTS `my_customer`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_version`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_fts`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_contact_fts`");
        // The null check skips notification when no callback list is present.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only notifies registered callbacks. The schema itself is built in createAllTables, not
      // here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is assigned first, so the tracker set-up and the callbacks
      // below find this database already recorded.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection before any open callback runs, so observers
        // are wired up by the time callbacks touch the data.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes the FTS content-sync triggers before migrations run. Row rewrites during a
      // migration therefore do not write into the full-text tables; onPostMigrate restores the
      // triggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Recreates the same eight triggers as createAllTables. These statements must stay identical
      // to the ones there, or a migrated database would keep its FTS tables in step differently
      // from a new one.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_BEFORE_UPDATE BEFORE UPDATE ON `customer` BEGIN DELETE FROM `customer_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_BEFORE_DELETE BEFORE DELETE ON `customer` BEGIN DELETE FROM `customer_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_AFTER_UPDATE AFTER UPDATE ON `customer` BEGIN INSERT INTO `customer_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_fts_AFTER_INSERT AFTER INSERT ON `customer` BEGIN INSERT INTO `customer_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_BEFORE_UPDATE BEFORE UPDATE ON `customer_contact` BEGIN DELETE FROM `customer_contact_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_BEFORE_DELETE BEFORE DELETE ON `customer_contact` BEGIN DELETE FROM `customer_contact_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_AFTER_UPDATE AFTER UPDATE ON `customer_contact` BEGIN INSERT INTO `customer_contact_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_customer_contact_fts_AFTER_INSERT AFTER INSERT ON `customer_contact` BEGIN INSERT INTO `customer_contact_fts`(`docid`, `id`, `search_str`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`search_str`); END");
      }

      // Checks the tables one after another and returns a failed result, with an Expected and
      // Found description, at the first mismatch, so later tables go unchecked once one fails. The
      // result is true only when all nine plain tables and both FTS tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 29 equals the number of columns in customer. The Column arguments are
        // name, declared type, notNull, 1-based position in the primary key (0 for none), default
        // value and origin; here only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(29);
        _columnsCustomer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("company_domain", new TableInfo.Column("company_domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("company_level", new TableInfo.Column("company_level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("company_level_name", new TableInfo.Column("company_level_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("company_logo", new TableInfo.Column("company_logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false because create_time is declared without NOT NULL. Flipping either side
        // alone makes validation fail.
        _columnsCustomer.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("intent", new TableInfo.Column("intent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("intent_name", new TableInfo.Column("intent_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("last_mail_time", new TableInfo.Column("last_mail_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("main_industry", new TableInfo.Column("main_industry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("main_industry_name", new TableInfo.Column("main_industry_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("purchase_amount", new TableInfo.Column("purchase_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("purchase_amount_name", new TableInfo.Column("purchase_amount_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("scale", new TableInfo.Column("scale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("scale_name", new TableInfo.Column("scale_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("source_name", new TableInfo.Column("source_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("star_level", new TableInfo.Column("star_level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("star_level_name", new TableInfo.Column("star_level_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("pinyin_name", new TableInfo.Column("pinyin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("first_pinyin", new TableInfo.Column("first_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("whole_pinyin", new TableInfo.Column("whole_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("search_str", new TableInfo.Column("search_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // contact_count is an INTEGER NOT NULL column, unlike the nullable time columns above it.
        _columnsCustomer.put("contact_count", new TableInfo.Column("contact_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // customer has no foreign keys or indices of its own. The empty sets still take part in
        // the comparison, so adding an index to the table without adding it here would fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        // Reads the live definition of the table from the open database, for comparison with the
        // expected one built above.
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        // The comparison covers columns, foreign keys and indices together. Any difference in
        // type, nullability, key position, a constraint clause or an index fails the check.
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "customer(com.netease.android.flamingo.customer.model.db.CustomerDbModel).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Sixteen columns. id has key position 1 and company_id position 2, mirroring the order in
        // PRIMARY KEY(`id`, `company_id`).
        final HashMap<String, TableInfo.Column> _columnsBusiness = new HashMap<String, TableInfo.Column>(16);
        _columnsBusiness.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("currency_name", new TableInfo.Column("currency_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("deal_at", new TableInfo.Column("deal_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("deal_info", new TableInfo.Column("deal_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("estimate", new TableInfo.Column("estimate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("source_name", new TableInfo.Column("source_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stage is the only nullable column in business.
        _columnsBusiness.put("stage", new TableInfo.Column("stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusiness.put("turnover", new TableInfo.Column("turnover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusiness = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. They must repeat the CASCADE and
        // NO ACTION clauses of the CREATE statement.
        _foreignKeysBusiness.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBusiness = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and per-column sort order. ASC matches
        // the default order of the CREATE INDEX statement.
        _indicesBusiness.add(new TableInfo.Index("index_business_company_id", false, Arrays.asList("company_id"), Arrays.asList("ASC")));
        final TableInfo _infoBusiness = new TableInfo("business", _columnsBusiness, _foreignKeysBusiness, _indicesBusiness);
        final TableInfo _existingBusiness = TableInfo.read(_db, "business");
        if (!_infoBusiness.equals(_existingBusiness)) {
          return new RoomOpenHelper.ValidationResult(false, "business(com.netease.android.flamingo.customer.model.db.BusinessDbModel).\n"
                  + " Expected:\n" + _infoBusiness + "\n"
                  + " Found:\n" + _existingBusiness);
        }
        // Nineteen columns, keyed by id at position 1 and company_id at position 2.
        final HashMap<String, TableInfo.Column> _columnsCustomerContact = new HashMap<String, TableInfo.Column>(19);
        _columnsCustomerContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("contact_icon", new TableInfo.Column("contact_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("home_page", new TableInfo.Column("home_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("job", new TableInfo.Column("job", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // main_contact is an INTEGER that may be null, so it stays distinct from a stored 0.
        _columnsCustomerContact.put("main_contact", new TableInfo.Column("main_contact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("pictures", new TableInfo.Column("pictures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("social_platform", new TableInfo.Column("social_platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("telephones", new TableInfo.Column("telephones", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("whats_app", new TableInfo.Column("whats_app", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("pinyin_name", new TableInfo.Column("pinyin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("first_pinyin", new TableInfo.Column("first_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("whole_pinyin", new TableInfo.Column("whole_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerContact.put("search_str", new TableInfo.Column("search_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerContact = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCustomerContact.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        // Two indices are expected here: the non-unique one on company_id and the unique one on
        // id.
        final HashSet<TableInfo.Index> _indicesCustomerContact = new HashSet<TableInfo.Index>(2);
        _indicesCustomerContact.add(new TableInfo.Index("index_customer_contact_company_id", false, Arrays.asList("company_id"), Arrays.asList("ASC")));
        // The unique flag is true, matching CREATE UNIQUE INDEX. That index is what
        // contact_label's foreign key on id depends on.
        _indicesCustomerContact.add(new TableInfo.Index("index_customer_contact_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoCustomerContact = new TableInfo("customer_contact", _columnsCustomerContact, _foreignKeysCustomerContact, _indicesCustomerContact);
        final TableInfo _existingCustomerContact = TableInfo.read(_db, "customer_contact");
        if (!_infoCustomerContact.equals(_existingCustomerContact)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_contact(com.netease.android.flamingo.customer.model.db.CustomerContactDbModel).\n"
                  + " Expected:\n" + _infoCustomerContact + "\n"
                  + " Found:\n" + _existingCustomerContact);
        }
        // Eight columns; label_id and company_id form the key in that order.
        final HashMap<String, TableInfo.Column> _columnsCustomerLabel = new HashMap<String, TableInfo.Column>(8);
        _columnsCustomerLabel.put("label_id", new TableInfo.Column("label_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // label_color, label_create_time and label_name are NOT NULL here but nullable in
        // contact_label, so the two label tables must be checked separately.
        _columnsCustomerLabel.put("label_color", new TableInfo.Column("label_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("label_company_count", new TableInfo.Column("label_company_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("label_contact_count", new TableInfo.Column("label_contact_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("label_create_time", new TableInfo.Column("label_create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("label_name", new TableInfo.Column("label_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerLabel.put("label_type", new TableInfo.Column("label_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerLabel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCustomerLabel.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCustomerLabel = new HashSet<TableInfo.Index>(1);
        _indicesCustomerLabel.add(new TableInfo.Index("index_customer_label_company_id", false, Arrays.asList("company_id"), Arrays.asList("ASC")));
        final TableInfo _infoCustomerLabel = new TableInfo("customer_label", _columnsCustomerLabel, _foreignKeysCustomerLabel, _indicesCustomerLabel);
        final TableInfo _existingCustomerLabel = TableInfo.read(_db, "customer_label");
        if (!_infoCustomerLabel.equals(_existingCustomerLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_label(com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel).\n"
                  + " Expected:\n" + _infoCustomerLabel + "\n"
                  + " Found:\n" + _existingCustomerLabel);
        }
        // Eight columns; label_id and contact_id form the key.
        final HashMap<String, TableInfo.Column> _columnsContactLabel = new HashMap<String, TableInfo.Column>(8);
        _columnsContactLabel.put("label_id", new TableInfo.Column("label_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_color", new TableInfo.Column("label_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_company_count", new TableInfo.Column("label_company_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_contact_count", new TableInfo.Column("label_contact_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_create_time", new TableInfo.Column("label_create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_name", new TableInfo.Column("label_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLabel.put("label_type", new TableInfo.Column("label_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactLabel = new HashSet<TableInfo.ForeignKey>(1);
        // The parent here is customer_contact(id), not customer, which gives the two-step cascade
        // from a customer down to its contact labels.
        _foreignKeysContactLabel.add(new TableInfo.ForeignKey("customer_contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactLabel = new HashSet<TableInfo.Index>(1);
        _indicesContactLabel.add(new TableInfo.Index("index_contact_label_contact_id", false, Arrays.asList("contact_id"), Arrays.asList("ASC")));
        final TableInfo _infoContactLabel = new TableInfo("contact_label", _columnsContactLabel, _foreignKeysContactLabel, _indicesContactLabel);
        final TableInfo _existingContactLabel = TableInfo.read(_db, "contact_label");
        if (!_infoContactLabel.equals(_existingContactLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_label(com.netease.android.flamingo.customer.model.db.ContactLabelDbModel).\n"
                  + " Expected:\n" + _infoContactLabel + "\n"
                  + " Found:\n" + _existingContactLabel);
        }
        // Six columns, keyed by id and then company_id.
        final HashMap<String, TableInfo.Column> _columnsManager = new HashMap<String, TableInfo.Column>(6);
        _columnsManager.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManager.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManager.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lastMailTime keeps its camelCase spelling and is nullable, matching its declaration.
        _columnsManager.put("lastMailTime", new TableInfo.Column("lastMailTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManager.put("manager_name", new TableInfo.Column("manager_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManager.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManager = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysManager.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesManager = new HashSet<TableInfo.Index>(1);
        _indicesManager.add(new TableInfo.Index("index_manager_company_id", false, Arrays.asList("company_id"), Arrays.asList("ASC")));
        final TableInfo _infoManager = new TableInfo("manager", _columnsManager, _foreignKeysManager, _indicesManager);
        final TableInfo _existingManager = TableInfo.read(_db, "manager");
        if (!_infoManager.equals(_existingManager)) {
          return new RoomOpenHelper.ValidationResult(false, "manager(com.netease.android.flamingo.customer.model.db.ManagerDbModel).\n"
                  + " Expected:\n" + _infoManager + "\n"
                  + " Found:\n" + _existingManager);
        }
        // Seven columns keyed by accId and account, with empty foreign-key and index sets because
        // the table stands alone.
        final HashMap<String, TableInfo.Column> _columnsColleague = new HashMap<String, TableInfo.Column>(7);
        _columnsColleague.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("allEmail", new TableInfo.Column("allEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("unitIds", new TableInfo.Column("unitIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColleague.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColleague = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColleague = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColleague = new TableInfo("colleague", _columnsColleague, _foreignKeysColleague, _indicesColleague);
        final TableInfo _existingColleague = TableInfo.read(_db, "colleague");
        if (!_infoColleague.equals(_existingColleague)) {
          return new RoomOpenHelper.ValidationResult(false, "colleague(com.netease.android.flamingo.customer.model.db.ColleagueDbModel).\n"
                  + " Expected:\n" + _infoColleague + "\n"
                  + " Found:\n" + _existingColleague);
        }
        // company_id has key position 0 and id position 1, because the AUTOINCREMENT id alone is
        // the primary key.
        final HashMap<String, TableInfo.Column> _columnsMyCustomer = new HashMap<String, TableInfo.Column>(2);
        _columnsMyCustomer.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyCustomer = new HashSet<TableInfo.ForeignKey>(1);
        // Even without a composite key, the row still cascades away with its customer.
        _foreignKeysMyCustomer.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMyCustomer = new HashSet<TableInfo.Index>(1);
        _indicesMyCustomer.add(new TableInfo.Index("index_my_customer_company_id", false, Arrays.asList("company_id"), Arrays.asList("ASC")));
        final TableInfo _infoMyCustomer = new TableInfo("my_customer", _columnsMyCustomer, _foreignKeysMyCustomer, _indicesMyCustomer);
        final TableInfo _existingMyCustomer = TableInfo.read(_db, "my_customer");
        if (!_infoMyCustomer.equals(_existingMyCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "my_customer(com.netease.android.flamingo.customer.model.db.MyCustomer).\n"
                  + " Expected:\n" + _infoMyCustomer + "\n"
                  + " Found:\n" + _existingMyCustomer);
        }
        // Three columns, with id as the single key and both other columns nullable.
        final HashMap<String, TableInfo.Column> _columnsCustomerVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomerVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerVersion.put("last_id", new TableInfo.Column("last_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerVersion.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerVersion = new TableInfo("customer_version", _columnsCustomerVersion, _foreignKeysCustomerVersion, _indicesCustomerVersion);
        final TableInfo _existingCustomerVersion = TableInfo.read(_db, "customer_version");
        if (!_infoCustomerVersion.equals(_existingCustomerVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_version(com.netease.android.flamingo.customer.model.db.CustomerVersion).\n"
                  + " Expected:\n" + _infoCustomerVersion + "\n"
                  + " Found:\n" + _existingCustomerVersion);
        }
        // FTS tables are checked by name, column set and the options parsed from the CREATE
        // statement, such as the tokenizer and content table. The SQL string given here must
        // therefore match the one in createAllTables.
        final HashSet<String> _columnsCustomerFts = new HashSet<String>(2);
        _columnsCustomerFts.add("id");
        _columnsCustomerFts.add("search_str");
        final FtsTableInfo _infoCustomerFts = new FtsTableInfo("customer_fts", _columnsCustomerFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `customer_fts` USING FTS4(`id` TEXT NOT NULL, `search_str` TEXT NOT NULL, tokenize=icu, content=`customer`)");
        // Reads the live FTS definition, including the options stored in its SQL, for comparison.
        final FtsTableInfo _existingCustomerFts = FtsTableInfo.read(_db, "customer_fts");
        if (!_infoCustomerFts.equals(_existingCustomerFts)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_fts(com.netease.android.flamingo.customer.model.db.CustomerFts).\n"
                  + " Expected:\n" + _infoCustomerFts + "\n"
                  + " Found:\n" + _existingCustomerFts);
        }
        // Same check for the contact index, whose content option names customer_contact.
        final HashSet<String> _columnsCustomerContactFts = new HashSet<String>(2);
        _columnsCustomerContactFts.add("id");
        _columnsCustomerContactFts.add("search_str");
        final FtsTableInfo _infoCustomerContactFts = new FtsTableInfo("customer_contact_fts", _columnsCustomerContactFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `customer_contact_fts` USING FTS4(`id` TEXT NOT NULL, `search_str` TEXT NOT NULL, tokenize=icu, content=`customer_contact`)");
        final FtsTableInfo _existingCustomerContactFts = FtsTableInfo.read(_db, "customer_contact_fts");
        if (!_infoCustomerContactFts.equals(_existingCustomerContactFts)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_contact_fts(com.netease.android.flamingo.customer.model.db.CustomerContactFts).\n"
                  + " Expected:\n" + _infoCustomerContactFts + "\n"
                  + " Found:\n" + _existingCustomerContactFts);
        }
        // Reached only after all eleven checks above have passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "93e3649c763c906fb921369383285ab4", "711bb70dd0904ebc6912ebf81cb6ffe6");
    // Hands the context, the file name and the wrapped callback to the builder. RoomOpenHelper,
    // through that callback, runs creation, validation and the open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, which decides how the helper and its connections
    // are built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table that observers may watch. The shadow map points each FTS table at its
   * content table, so an observer of customer_fts is notified when customer rows change. The view
   * map is empty because the schema defines no views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("customer_fts", "customer");
    _shadowTablesMap.put("customer_contact_fts", "customer_contact");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "customer","business","customer_contact","customer_label","contact_label","manager","colleague","my_customer","customer_version","customer_fts","customer_contact_fts");
  }

  /**
   * Empties all eleven tables but keeps the schema, triggers and indexes. assertNotMainThread
   * makes the call fail on the main thread, since the deletes and VACUUM can take a while.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Uses the writable database from the helper; the deletes below all run through this handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the order of the deletes below cannot fail on a
      // constraint midway. By commit every table is empty and no reference is left dangling.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting customers already cascades to the tables that reference them; the later
      // statements clear whatever remains, including colleague and customer_version, which have no
      // parent.
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `business`");
      _db.execSQL("DELETE FROM `customer_contact`");
      _db.execSQL("DELETE FROM `customer_label`");
      _db.execSQL("DELETE FROM `contact_label`");
      _db.execSQL("DELETE FROM `manager`");
      _db.execSQL("DELETE FROM `colleague`");
      _db.execSQL("DELETE FROM `my_customer`");
      _db.execSQL("DELETE FROM `customer_version`");
      // Both FTS tables are cleared in the same transaction as their content tables.
      _db.execSQL("DELETE FROM `customer_fts`");
      _db.execSQL("DELETE FROM `customer_contact_fts`");
      // Marks the deletes for commit. If any statement above throws, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits within an
      // outer transaction that endTransaction did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. All eight
   * DAOs appear, so any DAO whose implementation requires a converter is covered.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BusinessDao.class, BusinessDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactLabelDao.class, ContactLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerContactDao.class, CustomerContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerLabelDao.class, CustomerLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManagerDao.class, ManagerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerVersionDao.class, CustomerVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ColleagueDao.class, ColleagueDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration spec classes are required, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations exist: an empty list comes back whatever specs are passed in.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on the common path. The
   * second null check inside the lock stops two threads that both saw null from each building an
   * instance, and the lock is the database object itself.
   */
  @Override
  public BusinessDao businessDao() {
    if (_businessDao != null) {
      return _businessDao;
    } else {
      synchronized(this) {
        if(_businessDao == null) {
          // The DAO receives this database object and is created only once per database object.
          _businessDao = new BusinessDao_Impl(this);
        }
        return _businessDao;
      }
    }
  }

  /**
   * Same locked lazy creation as businessDao, filling _colleagueDao.
   */
  @Override
  public ColleagueDao colleagueDao() {
    if (_colleagueDao != null) {
      return _colleagueDao;
    } else {
      synchronized(this) {
        if(_colleagueDao == null) {
          _colleagueDao = new ColleagueDao_Impl(this);
        }
        return _colleagueDao;
      }
    }
  }

  /**
   * Same locked lazy creation, filling _contactLabelDao.
   */
  @Override
  public ContactLabelDao contactLabelDao() {
    if (_contactLabelDao != null) {
      return _contactLabelDao;
    } else {
      synchronized(this) {
        if(_contactLabelDao == null) {
          _contactLabelDao = new ContactLabelDao_Impl(this);
        }
        return _contactLabelDao;
      }
    }
  }

  /**
   * Same locked lazy creation, filling _customerContactDao.
   */
  @Override
  public CustomerContactDao customerContactDao() {
    if (_customerContactDao != null) {
      return _customerContactDao;
    } else {
      synchronized(this) {
        if(_customerContactDao == null) {
          _customerContactDao = new CustomerContactDao_Impl(this);
        }
        return _customerContactDao;
      }
    }
  }

  /**
   * Same locked lazy creation, filling _customerDao.
   */
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  /**
   * Same locked lazy creation, filling _customerLabelDao.
   */
  @Override
  public CustomerLabelDao customerLabelDao() {
    if (_customerLabelDao != null) {
      return _customerLabelDao;
    } else {
      synchronized(this) {
        if(_customerLabelDao == null) {
          _customerLabelDao = new CustomerLabelDao_Impl(this);
        }
        return _customerLabelDao;
      }
    }
  }

  /**
   * Same locked lazy creation, filling _managerDao.
   */
  @Override
  public ManagerDao managerDao() {
    if (_managerDao != null) {
      return _managerDao;
    } else {
      synchronized(this) {
        if(_managerDao == null) {
          _managerDao = new ManagerDao_Impl(this);
        }
        return _managerDao;
      }
    }
  }

  /**
   * The accessor is named versionDao but caches into _customerVersionDao. It follows the same
   * double-checked pattern as the other accessors.
   */
  @Override
  public CustomerVersionDao versionDao() {
    if (_customerVersionDao != null) {
      return _customerVersionDao;
    } else {
      synchronized(this) {
        if(_customerVersionDao == null) {
          _customerVersionDao = new CustomerVersionDao_Impl(this);
        }
        return _customerVersionDao;
      }
    }
  }
}
