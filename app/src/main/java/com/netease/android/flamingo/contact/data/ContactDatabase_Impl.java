/*
 * Builds the concrete Room database for the contact data. It supplies an open helper whose
 * callback creates, drops, migrates and validates seven tables (organization, contact, the FTS4
 * index contact_fts, contact_version, contact_group, contact_group_relation and star_contacts),
 * plus room_master_table. It also supplies an invalidation tracker over the same seven tables, a
 * routine that wipes them all, and lazily created DAO instances. Room calls createOpenHelper and
 * createInvalidationTracker while it sets up; the delegate's onOpen then stores the opened
 * database and starts the tracker. After that, each DAO accessor hands out one shared instance
 * bound to this database. Triggers keep contact_fts in step with contact, so migrations drop them
 * first and recreate them afterwards.
 */
package com.netease.android.flamingo.contact.data;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements each hook that RoomDatabase leaves abstract. The three DAO fields are volatile so
 * that the double-checked locking in the accessors hands other threads a fully built DAO.
 */
@SuppressWarnings("unchecked")
public final class ContactDatabase_Impl extends ContactDatabase {
  /**
   * Null until organizationDao() is first called, then holds the single instance for the life of
   * this database object.
   */
  private volatile OrganizationDao _organizationDao;

  private volatile ContactDao _contactDao;

  private volatile ContactVersionDao _contactVersionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 8 goes to the delegate, and the two hash strings after the delegate go to
    // RoomOpenHelper. On open, RoomOpenHelper compares the hash stored in room_master_table with
    // the first string; when versions differ it runs migrations and then onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The text id is the primary key and org_id must be present. The two indices created next
        // must match the TableInfo.Index entries in onValidateSchema by name and column, or
        // validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`id` TEXT NOT NULL, `name` TEXT, `parent_id` TEXT, `type` INTEGER, `unit_rank` INTEGER, `show_code` INTEGER, `ori_unit_id` TEXT, `contact_count` INTEGER, `org_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_parent_id` ON `organization` (`parent_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type` ON `organization` (`type`)");
        // The composite primary key (qiye_account_id, unit_id) lets one account appear once per
        // unit. Every NOT NULL here must line up with a notNull flag of true in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`qiye_account_id` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `name` TEXT, `local_part` TEXT NOT NULL, `main_email` TEXT NOT NULL, `email_list` TEXT NOT NULL, `avatar` TEXT, `decorate_url` TEXT, `phone_list` TEXT, `fax_list` TEXT, `tel_list` TEXT, `qiye_account_rank` INTEGER, `org_id` TEXT, `job` TEXT, `remark` TEXT, `state` TEXT, `status` INTEGER, `type` INTEGER, `addr_visible` INTEGER, `yunxin_account_id` TEXT, `gender` TEXT, `personal` INTEGER NOT NULL, `unit_list` TEXT, `enable_im` INTEGER NOT NULL, `show_code` INTEGER, `pinyin_name` TEXT, `first_pinyin` TEXT, `first_letter` TEXT NOT NULL, `search_Str` TEXT NOT NULL, `priority` TEXT NOT NULL, `whole_pinyin` TEXT, `sort_type` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `display_email` TEXT, PRIMARY KEY(`qiye_account_id`, `unit_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_pinyin_name` ON `contact` (`pinyin_name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_first_pinyin` ON `contact` (`first_pinyin`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_personal` ON `contact` (`personal`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_unit_id` ON `contact` (`unit_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_show_code` ON `contact` (`show_code`)");
        // External-content FTS4 table: it stores only the search index, reads row text from
        // contact, and uses contact's rowid as its docid. Matching is done by the ICU tokenizer
        // over search_Str.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`qiye_account_id` TEXT NOT NULL, `search_Str` TEXT NOT NULL, tokenize=icu, content=`contact`)");
        // Four triggers keep the index in sync with contact. Before an update or delete they
        // remove the old rowid's entry, and after an update or insert they add the new values.
        // Without them, full-text search returns stale rows or misses new ones.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_UPDATE BEFORE UPDATE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_DELETE BEFORE DELETE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_UPDATE AFTER UPDATE ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_INSERT AFTER INSERT ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END");
        // One row per (domain, type) pair. Writing the same pair again targets the same primary
        // key rather than adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_version` (`domain` TEXT NOT NULL, `type` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, `ext_version` TEXT NOT NULL, `address_rule_last_update_time` INTEGER NOT NULL, PRIMARY KEY(`domain`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_group` (`group_id` TEXT NOT NULL, `group_name` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_group_relation` (`group_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, PRIMARY KEY(`group_id`, `contact_id`))");
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row; ids only grow.
        db.execSQL("CREATE TABLE IF NOT EXISTS `star_contacts` (`star_id` TEXT NOT NULL, `type` TEXT NOT NULL, `marker_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds the schema identity hash that RoomOpenHelper checks on later opens. INSERT OR
        // REPLACE on a fixed id keeps a single row, so running this again just rewrites it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a0a6243edb3844b45bbac7b56c3401a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this when it falls back to destructive migration. Dropping contact also drops
        // the sync triggers attached to it, and contact_fts is dropped explicitly because it is a
        // separate virtual table. Registered callbacks are told about the destructive migration
        // only after every table is gone.
        db.execSQL("DROP TABLE IF EXISTS `organization`");
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `contact_fts`");
        db.execSQL("DROP TABLE IF EXISTS `contact_version`");
        db.execSQL("DROP TABLE IF EXISTS `contact_group`");
        db.execSQL("DROP TABLE IF EXISTS `contact_group_relation`");
        db.execSQL("DROP TABLE IF EXISTS `star_contacts`");
        // Guarded because the callback list may be null, and the loop then does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs once, after createAllTables, on a freshly created file. It only forwards to
        // registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is assigned before the tracker is set up, because the tracker and the DAOs run
        // their SQL through it. Callbacks run last, so they see a database whose change tracking
        // is already active.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the FTS sync triggers before any migration runs. Migration SQL that rebuilds or
        // alters contact therefore does not fire triggers against a contact_fts that may be
        // changing too.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Recreates exactly the four triggers that createAllTables makes. IF NOT EXISTS makes this
        // harmless when a migration left them in place. Any change to the trigger SQL has to be
        // made in both places.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_UPDATE BEFORE UPDATE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_DELETE BEFORE DELETE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_UPDATE AFTER UPDATE ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_INSERT AFTER INSERT ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each block builds the expected TableInfo for one table, reads the real one from the
        // database and compares them. The first mismatch returns a failure that shows both shapes.
        // The Column arguments are name, SQL type, not-null flag, 1-based position in the primary
        // key (0 means not part of it) and default value (none here). For example, id is TEXT,
        // required and first in the key.
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(9);
        _columnsOrganization.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("unit_rank", new TableInfo.Column("unit_rank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("show_code", new TableInfo.Column("show_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("ori_unit_id", new TableInfo.Column("ori_unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("contact_count", new TableInfo.Column("contact_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("org_id", new TableInfo.Column("org_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so an existing table that has any fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(2);
        _indicesOrganization.add(new TableInfo.Index("index_organization_parent_id", false, Arrays.asList("parent_id"), Arrays.asList("ASC")));
        _indicesOrganization.add(new TableInfo.Index("index_organization_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoOrganization = new TableInfo("organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        // Reads the table's actual columns, foreign keys and indices from the open database. If
        // the table is missing, the result differs from the expected info and validation fails.
        final TableInfo _existingOrganization = TableInfo.read(db, "organization");
        if (! _infoOrganization.equals(_existingOrganization)) {
          // RoomOpenHelper turns a false result into an error carrying this text, so the open does
          // not proceed with a schema that does not match.
          return new RoomOpenHelper.ValidationResult(false, "organization(com.netease.android.flamingo.contact.data.Organization).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        // All 34 columns of contact. The not-null flags mirror the CREATE statement; for example,
        // personal is declared INTEGER NOT NULL and so is flagged true, while status is nullable
        // and flagged false.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(34);
        // Key positions 1 and 2 encode the PRIMARY KEY(qiye_account_id, unit_id) order. Swapping
        // them would not match the existing table.
        _columnsContact.put("qiye_account_id", new TableInfo.Column("qiye_account_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("local_part", new TableInfo.Column("local_part", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("main_email", new TableInfo.Column("main_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_list", new TableInfo.Column("email_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("decorate_url", new TableInfo.Column("decorate_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_list", new TableInfo.Column("phone_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("fax_list", new TableInfo.Column("fax_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("tel_list", new TableInfo.Column("tel_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("qiye_account_rank", new TableInfo.Column("qiye_account_rank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("org_id", new TableInfo.Column("org_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("job", new TableInfo.Column("job", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("addr_visible", new TableInfo.Column("addr_visible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("yunxin_account_id", new TableInfo.Column("yunxin_account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("personal", new TableInfo.Column("personal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("unit_list", new TableInfo.Column("unit_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("enable_im", new TableInfo.Column("enable_im", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("show_code", new TableInfo.Column("show_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("pinyin_name", new TableInfo.Column("pinyin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("first_pinyin", new TableInfo.Column("first_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("first_letter", new TableInfo.Column("first_letter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("search_Str", new TableInfo.Column("search_Str", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("whole_pinyin", new TableInfo.Column("whole_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("sort_type", new TableInfo.Column("sort_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("display_email", new TableInfo.Column("display_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        // Five non-unique ascending indices. Every name and column must match what createAllTables
        // made.
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(5);
        _indicesContact.add(new TableInfo.Index("index_contact_pinyin_name", false, Arrays.asList("pinyin_name"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_contact_first_pinyin", false, Arrays.asList("first_pinyin"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_contact_personal", false, Arrays.asList("personal"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_contact_unit_id", false, Arrays.asList("unit_id"), Arrays.asList("ASC")));
        _indicesContact.add(new TableInfo.Index("index_contact_show_code", false, Arrays.asList("show_code"), Arrays.asList("ASC")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.netease.android.flamingo.contact.data.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // The FTS table is compared by its name, its column names and the options parsed from this
        // CREATE statement. Changing tokenize or content here without migrating the table makes
        // validation fail.
        final HashSet<String> _columnsContactFts = new HashSet<String>(2);
        _columnsContactFts.add("qiye_account_id");
        _columnsContactFts.add("search_Str");
        final FtsTableInfo _infoContactFts = new FtsTableInfo("contact_fts", _columnsContactFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`qiye_account_id` TEXT NOT NULL, `search_Str` TEXT NOT NULL, tokenize=icu, content=`contact`)");
        final FtsTableInfo _existingContactFts = FtsTableInfo.read(db, "contact_fts");
        if (! _infoContactFts.equals(_existingContactFts)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_fts(com.netease.android.flamingo.contact.data.ContactFts).\n"
                  + " Expected:\n" + _infoContactFts + "\n"
                  + " Found:\n" + _existingContactFts);
        }
        // Primary key positions give the (domain, type) order of the composite key.
        final HashMap<String, TableInfo.Column> _columnsContactVersion = new HashMap<String, TableInfo.Column>(5);
        _columnsContactVersion.put("domain", new TableInfo.Column("domain", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactVersion.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactVersion.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactVersion.put("ext_version", new TableInfo.Column("ext_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactVersion.put("address_rule_last_update_time", new TableInfo.Column("address_rule_last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactVersion = new TableInfo("contact_version", _columnsContactVersion, _foreignKeysContactVersion, _indicesContactVersion);
        final TableInfo _existingContactVersion = TableInfo.read(db, "contact_version");
        if (! _infoContactVersion.equals(_existingContactVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_version(com.netease.android.flamingo.contact.data.ContactVersion).\n"
                  + " Expected:\n" + _infoContactVersion + "\n"
                  + " Found:\n" + _existingContactVersion);
        }
        // group_id alone is the key; group_name is required but need not be unique.
        final HashMap<String, TableInfo.Column> _columnsContactGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsContactGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactGroup = new TableInfo("contact_group", _columnsContactGroup, _foreignKeysContactGroup, _indicesContactGroup);
        final TableInfo _existingContactGroup = TableInfo.read(db, "contact_group");
        if (! _infoContactGroup.equals(_existingContactGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_group(com.netease.android.flamingo.contact.data.ContactGroup).\n"
                  + " Expected:\n" + _infoContactGroup + "\n"
                  + " Found:\n" + _existingContactGroup);
        }
        // The pair (group_id, contact_id) is the key, so a contact can belong to a given group
        // only once.
        final HashMap<String, TableInfo.Column> _columnsContactGroupRelation = new HashMap<String, TableInfo.Column>(2);
        _columnsContactGroupRelation.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactGroupRelation.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactGroupRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactGroupRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactGroupRelation = new TableInfo("contact_group_relation", _columnsContactGroupRelation, _foreignKeysContactGroupRelation, _indicesContactGroupRelation);
        final TableInfo _existingContactGroupRelation = TableInfo.read(db, "contact_group_relation");
        if (! _infoContactGroupRelation.equals(_existingContactGroupRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_group_relation(com.netease.android.flamingo.contact.data.ContactGroupRelation).\n"
                  + " Expected:\n" + _infoContactGroupRelation + "\n"
                  + " Found:\n" + _existingContactGroupRelation);
        }
        // id is the single-column key (position 1) even though it is declared last. The HashMap
        // keys by name, so declaration order does not matter.
        final HashMap<String, TableInfo.Column> _columnsStarContacts = new HashMap<String, TableInfo.Column>(4);
        _columnsStarContacts.put("star_id", new TableInfo.Column("star_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStarContacts.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStarContacts.put("marker_order", new TableInfo.Column("marker_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStarContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStarContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStarContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStarContacts = new TableInfo("star_contacts", _columnsStarContacts, _foreignKeysStarContacts, _indicesStarContacts);
        final TableInfo _existingStarContacts = TableInfo.read(db, "star_contacts");
        if (! _infoStarContacts.equals(_existingStarContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "star_contacts(com.netease.android.flamingo.contact.data.StarContacts).\n"
                  + " Expected:\n" + _infoStarContacts + "\n"
                  + " Found:\n" + _existingStarContacts);
        }
        // Reached only when all seven tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8a0a6243edb3844b45bbac7b56c3401a", "45e942013d5509539fca8af095c2cecf");
    // The file name comes from the Room configuration and the open callback built above is
    // attached. A null name gives an in-memory database with the framework helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory set in the configuration makes the actual helper. Opening the file and running
    // the callbacks are left to it, and that happens when a readable or writable database is first
    // requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Maps contact_fts to contact. Observers of contact_fts are then tracked through contact,
    // because a virtual table cannot carry the tracker's triggers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("contact_fts", "contact");
    // No database views are declared, so no view-to-table dependencies are registered.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table listed here can be observed. Queries and writes on a table left out would never
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "organization","contact","contact_fts","contact_version","contact_group","contact_group_relation","star_contacts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in one transaction, so either every table is emptied or none is. Deleting
    // from contact also fires the BEFORE DELETE trigger, which clears the matching contact_fts
    // rows.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `contact_fts`");
      _db.execSQL("DELETE FROM `contact_version`");
      _db.execSQL("DELETE FROM `contact_group`");
      _db.execSQL("DELETE FROM `contact_group_relation`");
      _db.execSQL("DELETE FROM `star_contacts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, and otherwise rolls
      // back. The FULL checkpoint then copies the write-ahead log into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller wrapped clearAllTables in its own
      // transaction, inTransaction() is true and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room checks these
    // against the converters given to the builder when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactVersionDao.class, ContactVersionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, so moving from an older version depends on Migration objects added to
    // the builder or on destructive fallback.
    return Arrays.asList();
  }

  @Override
  public OrganizationDao organizationDao() {
    // Fast path without a lock once the DAO exists. Inside the lock the field is checked again, so
    // two threads that both saw null still create only one instance. For example, if thread A
    // builds the DAO while B waits for the lock, B finds it non-null and returns A's instance.
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Same double-checked pattern as organizationDao, guarded by the same lock on this database.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public ContactVersionDao contactVersionDao() {
    // Same double-checked pattern. All three accessors share one monitor, so creating one DAO
    // briefly blocks first calls to the others.
    if (_contactVersionDao != null) {
      return _contactVersionDao;
    } else {
      synchronized(this) {
        if(_contactVersionDao == null) {
          _contactVersionDao = new ContactVersionDao_Impl(this);
        }
        return _contactVersionDao;
      }
    }
  }
}
