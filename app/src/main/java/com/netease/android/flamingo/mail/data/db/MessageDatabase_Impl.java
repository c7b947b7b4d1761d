/*
 * Sets up and runs the SQLite database behind the mail cache. It creates eight tables: folders,
 * messages with a full-text index, thread rows, conversation rows, two attachment tables and
 * translations. On open, it checks that an existing file matches that schema, and it hands out one
 * DAO of each kind bound to this database. Opening goes through createOpenHelper, whose delegate
 * creates, drops, validates and migrates the schema and records the open connection for the
 * invalidation tracker. The message_fts index reads its text from message and is kept in step by
 * four triggers, which are removed before migrations and put back after them. clearAllTables
 * empties every table in one transaction and then shrinks the file.
 */
package com.netease.android.flamingo.mail.data.db;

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

import com.netease.android.flamingo.mail.data.db.dao.AttachmentDao;
import com.netease.android.flamingo.mail.data.db.dao.AttachmentDao_Impl;
import com.netease.android.flamingo.mail.data.db.dao.ConvMessageDao;
import com.netease.android.flamingo.mail.data.db.dao.ConvMessageDao_Impl;
import com.netease.android.flamingo.mail.data.db.dao.FolderDao;
import com.netease.android.flamingo.mail.data.db.dao.FolderDao_Impl;
import com.netease.android.flamingo.mail.data.db.dao.MessageDao;
import com.netease.android.flamingo.mail.data.db.dao.MessageDao_Impl;
import com.netease.android.flamingo.mail.data.db.dao.ThreadsMessageDao;
import com.netease.android.flamingo.mail.data.db.dao.ThreadsMessageDao_Impl;
import com.netease.android.flamingo.mail.data.db.dao.TranslateMessageDao;
import com.netease.android.flamingo.mail.data.db.dao.TranslateMessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete MessageDatabase used at runtime. The suppressions silence unchecked and deprecation
 * warnings from the library calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDatabase_Impl extends MessageDatabase {
  // Cached DAO instances, one per kind, each null until its accessor first runs. They are volatile
  // so that a DAO stored inside the synchronized block is seen fully built by threads that read
  // the field without taking the lock.
  private volatile MessageDao _messageDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile FolderDao _folderDao;

  private volatile ConvMessageDao _convMessageDao;

  private volatile ThreadsMessageDao _threadsMessageDao;

  private volatile TranslateMessageDao _translateMessageDao;

  // Wraps the schema delegate in a RoomOpenHelper callback and asks the configured factory for a
  // helper. No file is opened here. The delegate methods below run later, when the helper first
  // opens the database, for example on the first getWritableDatabase call.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version. A new file goes through createAllTables and onCreate. An
    // existing file at another version goes through migration, with onPreMigrate and onPostMigrate
    // around it, before onOpen runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Folders are keyed by their integer id. path is the only column here that may be null;
        // every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `auth2Locked` INTEGER NOT NULL, `path` TEXT, `server_sort_id` INTEGER NOT NULL, `prop_pop3` INTEGER NOT NULL, `prop_system` INTEGER NOT NULL, `stat_message_count` INTEGER NOT NULL, `stat_message_size` INTEGER NOT NULL, `stat_tread_count` INTEGER NOT NULL, `stat_unread_message_count` INTEGER NOT NULL, `stat_unread_message_size` INTEGER NOT NULL, `stat_unread_thread_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Messages are keyed by a TEXT id, so SQLite still gives each row a hidden integer rowid.
        // That rowid, not id, becomes the docid of the matching message_fts row through the
        // triggers below. Of the INTEGER columns only defer_handle may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `fid` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `received_date` TEXT, `sent_date` TEXT, `modified_date` TEXT, `subject` TEXT, `summary` TEXT, `from_address` TEXT, `to_address` TEXT, `cc_address` TEXT, `bcc_address` TEXT, `content` TEXT, `text_content` TEXT, `is_read` INTEGER NOT NULL, `system` INTEGER NOT NULL, `replied` INTEGER NOT NULL, `pop_read` INTEGER NOT NULL, `size` INTEGER NOT NULL, `threads_id` TEXT, `real_sender` TEXT, `real_forwarder` TEXT, `extra_data` TEXT, `tag_list` TEXT, `tid` TEXT, `defer_handle` INTEGER, `defer` TEXT, `defer_notice` INTEGER NOT NULL, `preferred` TEXT, `compose_extra` TEXT, `sent_mail_id` TEXT, `s_from` TEXT, `s_to` TEXT, `s_cc` TEXT, `s_bcc` TEXT, `suspicious_spam` INTEGER NOT NULL, `spam_as_ignore_reason` TEXT, `spam_as_mail_type` TEXT, PRIMARY KEY(`id`))");
        // Five indexes cover fid, flagged and is_read alone plus the pairs (fid, flagged) and
        // (fid, is_read). A filter on a folder together with its flag or read state can therefore
        // use one index. onValidateSchema expects exactly these names and columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid` ON `message` (`fid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_flagged` ON `message` (`flagged`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_is_read` ON `message` (`is_read`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid_flagged` ON `message` (`fid`, `flagged`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid_is_read` ON `message` (`fid`, `is_read`)");
        // content=`message` makes message_fts an external-content FTS4 table: it stores only the
        // word index and reads column text back from message by docid. Only nine columns are
        // indexed; content, the *_address columns and the rest are left out. tokenize=icu splits
        // words with ICU rules, so the SQLite build in use must include that tokenizer.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`id` TEXT NOT NULL, `subject` TEXT, `summary` TEXT, `text_content` TEXT, `s_from` TEXT, `s_to` TEXT, `s_cc` TEXT, `s_bcc` TEXT, `tag_list` TEXT, tokenize=icu, content=`message`)");
        // The old index entry is removed BEFORE the update, while message still holds the old
        // values. An external-content index needs those values to find what to delete. The AFTER
        // UPDATE trigger then indexes the new values. Example: editing the subject of rowid 7
        // deletes docid 7 first, then reinserts docid 7 with the new subject.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_BEFORE_UPDATE BEFORE UPDATE ON `message` BEGIN DELETE FROM `message_fts` WHERE `docid`=OLD.`rowid`; END");
        // Deletion works the same way: the index entry is removed before the row disappears, while
        // its text can still be read from message. Afterwards the index holds nothing for that
        // docid.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_BEFORE_DELETE BEFORE DELETE ON `message` BEGIN DELETE FROM `message_fts` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the updated row under the same docid. Only the nine indexed columns are
        // copied, in the same order as the message_fts column list.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_AFTER_UPDATE AFTER UPDATE ON `message` BEGIN INSERT INTO `message_fts`(`docid`, `id`, `subject`, `summary`, `text_content`, `s_from`, `s_to`, `s_cc`, `s_bcc`, `tag_list`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`subject`, NEW.`summary`, NEW.`text_content`, NEW.`s_from`, NEW.`s_to`, NEW.`s_cc`, NEW.`s_bcc`, NEW.`tag_list`); END");
        // Indexes each new message under docid = its rowid, so matches found in message_fts can be
        // joined back to message by rowid.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_AFTER_INSERT AFTER INSERT ON `message` BEGIN INSERT INTO `message_fts`(`docid`, `id`, `subject`, `summary`, `text_content`, `s_from`, `s_to`, `s_cc`, `s_bcc`, `tag_list`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`subject`, NEW.`summary`, NEW.`text_content`, NEW.`s_from`, NEW.`s_to`, NEW.`s_cc`, NEW.`s_bcc`, NEW.`tag_list`); END");
        // Thread rows are keyed by (fid, mail_id), so one mail_id may appear once per folder.
        // Example: mail "m1" in folders 1 and 3 is two rows; a second insert of ("m1", folder 1)
        // collides with the first. threads_id is NOT NULL here, unlike in message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threads_message` (`fid` INTEGER NOT NULL, `mail_id` TEXT NOT NULL, `flagged` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `threads_id` TEXT NOT NULL, `sent_date` TEXT, `tag_list` TEXT, PRIMARY KEY(`fid`, `mail_id`))");
        // These indexes mirror the message indexes, but use the readed column in place of is_read.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid` ON `threads_message` (`fid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_flagged` ON `threads_message` (`flagged`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_readed` ON `threads_message` (`readed`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid_flagged` ON `threads_message` (`fid`, `flagged`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid_readed` ON `threads_message` (`fid`, `readed`)");
        // Conversation rows are keyed by conv_id alone. Because conv_id is a single INTEGER
        // primary key, it doubles as the rowid. thread_message_count is the only nullable INTEGER
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conv_message` (`conv_id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `fid` INTEGER NOT NULL, `conv_fids` TEXT, `from_address` TEXT, `to_address` TEXT, `summary` TEXT, `subject` TEXT, `flagged` INTEGER NOT NULL, `thread_message_count` INTEGER, `read` INTEGER NOT NULL, `sent_date` TEXT, `received_date` TEXT, `modified_date` TEXT, `tag_list` TEXT, PRIMARY KEY(`conv_id`))");
        // Only two single-column indexes here, on fid and flagged; there is no composite index and
        // none on read.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conv_message_fid` ON `conv_message` (`fid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conv_message_flagged` ON `conv_message` (`flagged`)");
        // Attachments are keyed by (mail_id, id), so an attachment id only has to be unique within
        // one mail. mail_id comes first in the key, so the key's own index can also serve lookups
        // by mail_id alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mail_attachment` (`id` TEXT NOT NULL, `mail_id` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `content_location` TEXT, `content_type` TEXT NOT NULL, `encoding` TEXT NOT NULL, `estimate_size` INTEGER NOT NULL, `filename` TEXT NOT NULL, `inlined` INTEGER NOT NULL, `is_msg` INTEGER NOT NULL, `file_location` TEXT, PRIMARY KEY(`mail_id`, `id`))");
        // A narrower attachment table with the same two-part key and only size, file name and
        // location.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `mail_id` TEXT NOT NULL, `estimate_size` INTEGER NOT NULL, `filename` TEXT NOT NULL, `file_location` TEXT, PRIMARY KEY(`mail_id`, `id`))");
        // One translation row per id; all three columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_translate` (`id` TEXT NOT NULL, `translate_map` TEXT NOT NULL, `last_language` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row at the fixed key 42, storing the identity hash. The
        // string written here must equal the first hash passed to RoomOpenHelper below. On later
        // opens the helper reads the row back and compares it with that hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ddb7a37105de6d2e49dad75fd0c3b3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_fts`");
        _db.execSQL("DROP TABLE IF EXISTS `threads_message`");
        _db.execSQL("DROP TABLE IF EXISTS `conv_message`");
        _db.execSQL("DROP TABLE IF EXISTS `mail_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `message_translate`");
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_BEFORE_UPDATE BEFORE UPDATE ON `message` BEGIN DELETE FROM `message_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_BEFORE_DELETE BEFORE DELETE ON `message` BEGIN DELETE FROM `message_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_AFTER_UPDATE AFTER UPDATE ON `message` BEGIN INSERT INTO `message_fts`(`docid`, `id`, `subject`, `summary`, `text_content`, `s_from`, `s_to`, `s_cc`, `s_bcc`, `tag_list`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`subject`, NEW.`summary`, NEW.`text_content`, NEW.`s_from`, NEW.`s_to`, NEW.`s_cc`, NEW.`s_bcc`, NEW.`tag_list`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_message_fts_AFTER_INSERT AFTER INSERT ON `message` BEGIN INSERT INTO `message_fts`(`docid`, `id`, `subject`, `summary`, `text_content`, `s_from`, `s_to`, `s_cc`, `s_bcc`, `tag_list`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`subject`, NEW.`summary`, NEW.`text_content`, NEW.`s_from`, NEW.`s_to`, NEW.`s_cc`, NEW.`s_bcc`, NEW.`tag_list`); END");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(14);
        // Column arguments, in order: name, type affinity, NOT NULL, position in the primary key
        // (0 = not part of it, 1 = first), default value (none anywhere here), and where the
        // definition comes from. Example: folder.id is ("INTEGER", true, 1) because it is NOT NULL
        // and the only key column.
        _columnsFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("auth2Locked", new TableInfo.Column("auth2Locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("server_sort_id", new TableInfo.Column("server_sort_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("prop_pop3", new TableInfo.Column("prop_pop3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("prop_system", new TableInfo.Column("prop_system", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_message_count", new TableInfo.Column("stat_message_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_message_size", new TableInfo.Column("stat_message_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_tread_count", new TableInfo.Column("stat_tread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_unread_message_count", new TableInfo.Column("stat_unread_message_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_unread_message_size", new TableInfo.Column("stat_unread_message_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("stat_unread_thread_count", new TableInfo.Column("stat_unread_thread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Folder has no foreign keys or indexes, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (!_infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.netease.android.flamingo.mail.data.db.entity.Folder).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // Each entry must agree with the message CREATE TABLE statement in affinity, nullability
        // and key position. Changing a column in one place only makes every later open fail
        // validation.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(38);
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("received_date", new TableInfo.Column("received_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sent_date", new TableInfo.Column("sent_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("from_address", new TableInfo.Column("from_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("to_address", new TableInfo.Column("to_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cc_address", new TableInfo.Column("cc_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("bcc_address", new TableInfo.Column("bcc_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("text_content", new TableInfo.Column("text_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("system", new TableInfo.Column("system", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("replied", new TableInfo.Column("replied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("pop_read", new TableInfo.Column("pop_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("threads_id", new TableInfo.Column("threads_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("real_sender", new TableInfo.Column("real_sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("real_forwarder", new TableInfo.Column("real_forwarder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("extra_data", new TableInfo.Column("extra_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("defer_handle", new TableInfo.Column("defer_handle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("defer", new TableInfo.Column("defer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("defer_notice", new TableInfo.Column("defer_notice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("preferred", new TableInfo.Column("preferred", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("compose_extra", new TableInfo.Column("compose_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sent_mail_id", new TableInfo.Column("sent_mail_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("s_from", new TableInfo.Column("s_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("s_to", new TableInfo.Column("s_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("s_cc", new TableInfo.Column("s_cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("s_bcc", new TableInfo.Column("s_bcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("suspicious_spam", new TableInfo.Column("suspicious_spam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("spam_as_ignore_reason", new TableInfo.Column("spam_as_ignore_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("spam_as_mail_type", new TableInfo.Column("spam_as_mail_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Each index is compared by name, uniqueness flag, columns and sort order. Renaming an
        // index in createAllTables without changing it here, or the reverse, fails the check.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(5);
        _indicesMessage.add(new TableInfo.Index("index_message_fid", false, Arrays.asList("fid"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_flagged", false, Arrays.asList("flagged"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_is_read", false, Arrays.asList("is_read"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_fid_flagged", false, Arrays.asList("fid", "flagged"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_fid_is_read", false, Arrays.asList("fid", "is_read"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.netease.android.flamingo.mail.data.db.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // FTS tables are checked differently: by their column set and by the options parsed from
        // the create SQL. That is why the full statement is repeated here, and it must stay
        // identical to the one in createAllTables.
        final HashSet<String> _columnsMessageFts = new HashSet<String>(9);
        _columnsMessageFts.add("id");
        _columnsMessageFts.add("subject");
        _columnsMessageFts.add("summary");
        _columnsMessageFts.add("text_content");
        _columnsMessageFts.add("s_from");
        _columnsMessageFts.add("s_to");
        _columnsMessageFts.add("s_cc");
        _columnsMessageFts.add("s_bcc");
        _columnsMessageFts.add("tag_list");
        final FtsTableInfo _infoMessageFts = new FtsTableInfo("message_fts", _columnsMessageFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`id` TEXT NOT NULL, `subject` TEXT, `summary` TEXT, `text_content` TEXT, `s_from` TEXT, `s_to` TEXT, `s_cc` TEXT, `s_bcc` TEXT, `tag_list` TEXT, tokenize=icu, content=`message`)");
        final FtsTableInfo _existingMessageFts = FtsTableInfo.read(_db, "message_fts");
        if (!_infoMessageFts.equals(_existingMessageFts)) {
          return new RoomOpenHelper.ValidationResult(false, "message_fts(com.netease.android.flamingo.mail.data.db.entity.MessageFts).\n"
                  + " Expected:\n" + _infoMessageFts + "\n"
                  + " Found:\n" + _existingMessageFts);
        }
        final HashMap<String, TableInfo.Column> _columnsThreadsMessage = new HashMap<String, TableInfo.Column>(7);
        // The key positions mirror PRIMARY KEY(fid, mail_id): fid is 1 and mail_id is 2. Swapping
        // them would count as a different schema.
        _columnsThreadsMessage.put("fid", new TableInfo.Column("fid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("mail_id", new TableInfo.Column("mail_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("readed", new TableInfo.Column("readed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("threads_id", new TableInfo.Column("threads_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("sent_date", new TableInfo.Column("sent_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadsMessage.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadsMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreadsMessage = new HashSet<TableInfo.Index>(5);
        _indicesThreadsMessage.add(new TableInfo.Index("index_threads_message_fid", false, Arrays.asList("fid"), Arrays.asList("ASC")));
        _indicesThreadsMessage.add(new TableInfo.Index("index_threads_message_flagged", false, Arrays.asList("flagged"), Arrays.asList("ASC")));
        _indicesThreadsMessage.add(new TableInfo.Index("index_threads_message_readed", false, Arrays.asList("readed"), Arrays.asList("ASC")));
        _indicesThreadsMessage.add(new TableInfo.Index("index_threads_message_fid_flagged", false, Arrays.asList("fid", "flagged"), Arrays.asList("ASC", "ASC")));
        _indicesThreadsMessage.add(new TableInfo.Index("index_threads_message_fid_readed", false, Arrays.asList("fid", "readed"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoThreadsMessage = new TableInfo("threads_message", _columnsThreadsMessage, _foreignKeysThreadsMessage, _indicesThreadsMessage);
        final TableInfo _existingThreadsMessage = TableInfo.read(_db, "threads_message");
        if (!_infoThreadsMessage.equals(_existingThreadsMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "threads_message(com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage).\n"
                  + " Expected:\n" + _infoThreadsMessage + "\n"
                  + " Found:\n" + _existingThreadsMessage);
        }
        // Only conv_id carries a key position. The other NOT NULL columns are mid, fid, flagged
        // and read, matching the create statement.
        final HashMap<String, TableInfo.Column> _columnsConvMessage = new HashMap<String, TableInfo.Column>(15);
        _columnsConvMessage.put("conv_id", new TableInfo.Column("conv_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("conv_fids", new TableInfo.Column("conv_fids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("from_address", new TableInfo.Column("from_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("to_address", new TableInfo.Column("to_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("thread_message_count", new TableInfo.Column("thread_message_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("sent_date", new TableInfo.Column("sent_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("received_date", new TableInfo.Column("received_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConvMessage.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConvMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConvMessage = new HashSet<TableInfo.Index>(2);
        _indicesConvMessage.add(new TableInfo.Index("index_conv_message_fid", false, Arrays.asList("fid"), Arrays.asList("ASC")));
        _indicesConvMessage.add(new TableInfo.Index("index_conv_message_flagged", false, Arrays.asList("flagged"), Arrays.asList("ASC")));
        final TableInfo _infoConvMessage = new TableInfo("conv_message", _columnsConvMessage, _foreignKeysConvMessage, _indicesConvMessage);
        final TableInfo _existingConvMessage = TableInfo.read(_db, "conv_message");
        if (!_infoConvMessage.equals(_existingConvMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "conv_message(com.netease.android.flamingo.mail.data.db.entity.ConvMessage).\n"
                  + " Expected:\n" + _infoConvMessage + "\n"
                  + " Found:\n" + _existingConvMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMailAttachment = new HashMap<String, TableInfo.Column>(11);
        // Here id has key position 2 and mail_id has 1, even though id is listed first. Key order
        // follows PRIMARY KEY(mail_id, id), not column order.
        _columnsMailAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("mail_id", new TableInfo.Column("mail_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("content_length", new TableInfo.Column("content_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("content_location", new TableInfo.Column("content_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("encoding", new TableInfo.Column("encoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("estimate_size", new TableInfo.Column("estimate_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("inlined", new TableInfo.Column("inlined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("is_msg", new TableInfo.Column("is_msg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailAttachment.put("file_location", new TableInfo.Column("file_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMailAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailAttachment = new TableInfo("mail_attachment", _columnsMailAttachment, _foreignKeysMailAttachment, _indicesMailAttachment);
        final TableInfo _existingMailAttachment = TableInfo.read(_db, "mail_attachment");
        if (!_infoMailAttachment.equals(_existingMailAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "mail_attachment(com.netease.android.flamingo.mail.data.db.entity.MailAttachment).\n"
                  + " Expected:\n" + _infoMailAttachment + "\n"
                  + " Found:\n" + _existingMailAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(5);
        // Same key positions as mail_attachment: mail_id is 1 and id is 2.
        _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("mail_id", new TableInfo.Column("mail_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("estimate_size", new TableInfo.Column("estimate_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("file_location", new TableInfo.Column("file_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (!_infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.netease.android.flamingo.mail.data.db.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageTranslate = new HashMap<String, TableInfo.Column>(3);
        // The single TEXT key is id. All three columns are required.
        _columnsMessageTranslate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTranslate.put("translate_map", new TableInfo.Column("translate_map", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTranslate.put("last_language", new TableInfo.Column("last_language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTranslate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTranslate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTranslate = new TableInfo("message_translate", _columnsMessageTranslate, _foreignKeysMessageTranslate, _indicesMessageTranslate);
        final TableInfo _existingMessageTranslate = TableInfo.read(_db, "message_translate");
        if (!_infoMessageTranslate.equals(_existingMessageTranslate)) {
          return new RoomOpenHelper.ValidationResult(false, "message_translate(com.netease.android.flamingo.mail.data.db.entity.MessageTranslation).\n"
                  + " Expected:\n" + _infoMessageTranslate + "\n"
                  + " Found:\n" + _existingMessageTranslate);
        }
        // Reached only after all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8ddb7a37105de6d2e49dad75fd0c3b3b", "441b5c66883b3dbc66cf5c9b58a0d5a6");
    // The file name comes from the builder configuration. With SupportSQLiteOpenHelper, a null
    // name opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the configuration, so the SQLite implementation behind the
    // helper is chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("message_fts", "message");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "folder","message","message_fts","threads_message","conv_message","mail_attachment","attachment","message_translate");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `folder`");
      // Deleting from message fires the BEFORE DELETE trigger for each row, removing its entry
      // from message_fts as it goes.
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_fts`");
      _db.execSQL("DELETE FROM `threads_message`");
      _db.execSQL("DELETE FROM `conv_message`");
      _db.execSQL("DELETE FROM `mail_attachment`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `message_translate`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally, so the transaction is closed even when a delete throws. The
      // FULL checkpoint then copies write-ahead-log content back into the main file; its cursor is
      // closed straight away because only the side effect matters. VACUUM rebuilds the file to
      // free space, but SQLite refuses it inside a transaction. It is therefore skipped when a
      // caller still holds an outer transaction that endTransaction only closed one level of.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConvMessageDao.class, ConvMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThreadsMessageDao.class, ThreadsMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TranslateMessageDao.class, TranslateMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  @Override
  public ConvMessageDao convMessageDao() {
    if (_convMessageDao != null) {
      return _convMessageDao;
    } else {
      synchronized(this) {
        if(_convMessageDao == null) {
          _convMessageDao = new ConvMessageDao_Impl(this);
        }
        return _convMessageDao;
      }
    }
  }

  @Override
  public ThreadsMessageDao threadMessageDao() {
    if (_threadsMessageDao != null) {
      return _threadsMessageDao;
    } else {
      synchronized(this) {
        if(_threadsMessageDao == null) {
          _threadsMessageDao = new ThreadsMessageDao_Impl(this);
        }
        return _threadsMessageDao;
      }
    }
  }

  @Override
  public TranslateMessageDao translateMessageDao() {
    if (_translateMessageDao != null) {
      return _translateMessageDao;
    } else {
      synchronized(this) {
        if(_translateMessageDao == null) {
          _translateMessageDao = new TranslateMessageDao_Impl(this);
        }
        return _translateMessageDao;
      }
    }
  }
}
