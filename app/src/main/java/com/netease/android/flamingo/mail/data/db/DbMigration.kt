/*
 * Room schema migrations for the mail database, from version 1 up to 11. Each is a Migration
 * object whose migrate runs raw SQL against the SupportSQLiteDatabase. Room chains them in version
 * order when it opens an older file, so each step assumes the schema the previous one left. Most
 * steps only add columns, tables or indexes. Migration 1→2 also rebuilds the full-text search
 * table and back-fills new search columns from stored address JSON, and 8→9 moves attachments into
 * a table with a composite key.
 */
package com.netease.android.flamingo.mail.data.db

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.reflect.TypeToken
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.model.MailAddress

val MIGRATION_1_2 = object : Migration(1, 2) {
    // Turns a JSON array of address strings into one search string of display names and addresses.
    // Null input returns null. A JSON parse failure is logged and leaves list as null before it
    // reaches MailAddress.parse.
    private fun parseSearchStr(str: String?): String? {
        if (str == null) return null
        val list = try {
            EasyJson.gson(null).fromJson<List<String>>(
                str,
                object : TypeToken<List<String>>() {}.type
            )
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        // For each address, the display name (when present) goes in before the address.
        // joinToString uses ", " by default, so one address with name "A" and address "a@x" gives
        // "A, a@x".
        val result = mutableListOf<String>()
        list.let {
            val addresses = MailAddress.parse(it)
            addresses.forEach { address ->
                address.displayName?.let { result.add(it) }
                result.add(address.address)
            }
        }
        return result.joinToString()
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        // Drops the old FTS table and its content-sync triggers so the table can be recreated with
        // the new column set. IF EXISTS stops these from failing when an object is absent.
        db.execSQL("DROP TABLE IF EXISTS message_fts")
        db.execSQL("DROP TRIGGER IF EXISTS room_fts_content_sync_message_fts_BEFORE_UPDATE")
        db.execSQL("DROP TRIGGER IF EXISTS room_fts_content_sync_message_fts_BEFORE_DELETE")
        db.execSQL("DROP TRIGGER IF EXISTS room_fts_content_sync_message_fts_AFTER_UPDATE")
        db.execSQL("DROP TRIGGER IF EXISTS room_fts_content_sync_message_fts_AFTER_INSERT")

        // An external-content FTS4 table (content=`message`) reads its columns from message by
        // name. That is why s_from, s_to, s_cc and s_bcc are added to message next. The ICU
        // tokenizer splits the text for matching.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `message_fts` USING FTS4(`id` TEXT NOT NULL, `subject` TEXT, `summary` TEXT, `text_content` TEXT, `s_from` TEXT, `s_to` TEXT, `s_cc` TEXT, `s_bcc` TEXT, `tag_list` TEXT, tokenize=icu, content=`message`)")
        db.execSQL("ALTER TABLE message ADD COLUMN s_from TEXT")
        db.execSQL("ALTER TABLE message ADD COLUMN s_to TEXT")
        db.execSQL("ALTER TABLE message ADD COLUMN s_cc TEXT")
        db.execSQL("ALTER TABLE message ADD COLUMN s_bcc TEXT")

        // The cursor is declared outside try so the finally block can close it even when the query
        // itself throws.
        var cursor: Cursor? = null
        try {
            cursor = db.query("SELECT id,from_address,to_address,cc_address,bcc_address,tag_list FROM message")
            val sb = StringBuilder()
            // args holds bound values in the same order as the "?" placeholders in sb. The row id
            // is appended last to match the WHERE id=? clause.
            val args = ArrayList<Any?>()

            // Appends "column=?" to the SET clause and binds its value
            fun setColumn(column: String, value: String?) {
                if (sb.isNotEmpty()) sb.append(',')
                sb.append(column).append("=?")
                args.add(value)
            }

            while (cursor.moveToNext()) {
                // Cleared per row so the SET clause and bound values of one row never carry into
                // the next.
                sb.clear()
                args.clear()
                val id = cursor.getString(0)
                val fromAddress = cursor.getString(1)
                val toAddress = cursor.getString(2)
                val ccAddress = cursor.getString(3)
                val bccAddress = cursor.getString(4)
                val tagList = cursor.getString(5)
                // Only non-null source columns are written; the others keep the null that ALTER
                // TABLE gave the new columns. A row with only from_address and tag_list builds
                // "UPDATE message SET s_from=?,tag_list=? WHERE id=?" with three bound values.
                if (fromAddress != null) {
                    setColumn("s_from", parseSearchStr(fromAddress))
                }
                if (toAddress != null) {
                    setColumn("s_to", parseSearchStr(toAddress))
                }
                if (ccAddress != null) {
                    setColumn("s_cc", parseSearchStr(ccAddress))
                }
                if (bccAddress != null) {
                    setColumn("s_bcc", parseSearchStr(bccAddress))
                }
                if (tagList != null) {
                    setColumn("tag_list", tagList)
                }
                // A row whose five source columns are all null gets no UPDATE.
                if (sb.isNotEmpty()) {
                    args.add(id)
                    db.execSQL("UPDATE message SET $sb WHERE id=?", args.toTypedArray())
                }
            }
        } catch (e: Exception) {
            // Any failure in the back-fill is printed and swallowed, so the migration still
            // completes with the new columns added but possibly not filled for every row.
            e.printStackTrace()
        } finally {
            cursor.closeSafely()
        }
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS message_translate (`id` TEXT NOT NULL,`translate_map` TEXT NOT NULL,`last_language` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("ALTER TABLE message ADD COLUMN compose_extra TEXT")
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so DEFAULT 0
        // supplies the value for existing rows.
        db.execSQL("ALTER TABLE message ADD COLUMN defer_notice INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Same NOT NULL plus DEFAULT 0 rule as above, applied to existing folder rows.
        db.execSQL("ALTER TABLE folder ADD COLUMN server_sort_id INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE message ADD COLUMN suspicious_spam INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE message ADD COLUMN spam_as_ignore_reason TEXT")
        db.execSQL("ALTER TABLE message ADD COLUMN spam_as_mail_type TEXT")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE message ADD COLUMN defer_handle INTEGER")
        database.execSQL("ALTER TABLE message ADD COLUMN defer TEXT")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE message ADD COLUMN sentMailId TEXT")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // An explicit transaction makes create, copy and drop apply together. If any step throws,
        // endTransaction runs without setTransactionSuccessful and the changes roll back, keeping
        // the old attachment table.
        database.beginTransaction()
        try {
            // The primary key is (mail_id, id), so the same attachment id may appear under
            // different mails. Two source rows sharing both values would make the INSERT below
            // fail on the key constraint.
            database.execSQL("CREATE TABLE IF NOT EXISTS `mail_attachment` (`id` TEXT NOT NULL, `mail_id` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `content_location` TEXT, `content_type` TEXT NOT NULL, `encoding` TEXT NOT NULL, `estimate_size` INTEGER NOT NULL, `filename` TEXT NOT NULL, `inlined` INTEGER NOT NULL, `is_msg` INTEGER NOT NULL, PRIMARY KEY(`mail_id`, `id`))")
            database.execSQL(
                """
            INSERT INTO mail_attachment(id,mail_id,content_length,content_location,content_type,encoding,estimate_size,filename,inlined,is_msg) 
            SELECT id,mail_id,content_length,content_location,content_type,encoding,estimate_size,filename,inlined,is_msg
            FROM attachment
            """
            )
            // The old table is dropped only after its rows have been copied.
            database.execSQL("DROP TABLE IF EXISTS attachment")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}

val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Removes the address and content indexes; the statements below replace them with fid,
        // flagged and readed indexes on both message and threads_message.
        database.execSQL("DROP INDEX IF EXISTS index_message_from_address")
        database.execSQL("DROP INDEX IF EXISTS index_message_to_address")
        database.execSQL("DROP INDEX IF EXISTS index_message_cc_address")
        database.execSQL("DROP INDEX IF EXISTS index_message_content")

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid` ON `message` (`fid`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_flagged` ON `message` (`flagged`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_readed` ON `message` (`readed`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid_flagged` ON `message` (`fid`, `flagged`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fid_readed` ON `message` (`fid`, `readed`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid` ON `threads_message` (`fid`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_flagged` ON `threads_message` (`flagged`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_readed` ON `threads_message` (`readed`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid_flagged` ON `threads_message` (`fid`, `flagged`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_message_fid_readed` ON `threads_message` (`fid`, `readed`)")

        // The nullable column needs no default; existing rows read null.
        database.execSQL("ALTER TABLE message ADD COLUMN extra_data TEXT")
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get null text_content.
        database.execSQL("ALTER TABLE message ADD COLUMN text_content TEXT")

        // Room checks the migrated schema against its entity definitions, so this table and the
        // two indexes after it must match the generated schema exactly, including the
        // single-column primary key on conv_id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `conv_message` (`conv_id` INTEGER NOT NULL, `mid` TEXT NOT NULL, `fid` INTEGER NOT NULL, `conv_fids` TEXT, `from_address` TEXT, `to_address` TEXT, `summary` TEXT, `subject` TEXT, `priority` INTEGER NOT NULL, `size` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `thread_message_count` INTEGER, `read` INTEGER NOT NULL, `sent_date` TEXT, `received_date` TEXT, `modified_date` TEXT, `tag_list` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`conv_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_conv_message_fid` ON `conv_message` (`fid`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_conv_message_flagged` ON `conv_message` (`flagged`)")
    }
}
