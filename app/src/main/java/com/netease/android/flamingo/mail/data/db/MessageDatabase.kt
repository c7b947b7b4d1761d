/*
 * Defines the Room database for one signed-in account's mail: folders, messages with a full-text
 * table, threads, conversations, attachments and translations. The companion keeps one shared
 * instance. get() builds it lazily under a lock and names the file after the current account.
 * destroy() drops it, so the next get() opens the file of whichever account is signed in then.
 */
package com.netease.android.flamingo.mail.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.database.Converters
import com.netease.android.flamingo.mail.data.db.dao.AttachmentDao
import com.netease.android.flamingo.mail.data.db.dao.ConvMessageDao
import com.netease.android.flamingo.mail.data.db.dao.FolderDao
import com.netease.android.flamingo.mail.data.db.dao.MessageDao
import com.netease.android.flamingo.mail.data.db.dao.ThreadsMessageDao
import com.netease.android.flamingo.mail.data.db.dao.TranslateMessageDao
import com.netease.android.flamingo.mail.data.db.entity.Attachment
import com.netease.android.flamingo.mail.data.db.entity.ConvMessage
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.Message
import com.netease.android.flamingo.mail.data.db.entity.MessageFts
import com.netease.android.flamingo.mail.data.db.entity.MessageTranslation
import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage
import com.netease.android.flamingo.mail.data.db.entity.TranslateConverter

/**
 * At version 6, Room needs a migration path from each older installed version. Every step from 1
 * to 6 is registered in get(), so a version bump needs a matching migration added there.
 */
@Database(entities = [Folder::class, Message::class, MessageFts::class, ThreadsMessage::class, ConvMessage::class, MailAttachment::class, Attachment::class, MessageTranslation::class], version = 6)
@TypeConverters(Converters::class, TranslateConverter::class)
abstract class MessageDatabase : RoomDatabase() {

    companion object {
        private const val PREFIX = "mail_"

        @Volatile
        private var INSTANCE: MessageDatabase? = null

        /**
         * Only clears the cached reference; callers still holding an earlier instance keep using
         * it.
         */
        @Synchronized
        fun destroy() {
            try {
                INSTANCE = null
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        /**
         * Synchronized so that concurrent first calls build a single instance. The file name is
         * fixed when the instance is built, so an account switch only takes effect after
         * destroy().
         */
        @Synchronized
        fun get(): MessageDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    AppContext.application,
                    MessageDatabase::class.java, dbName()
                )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                    )
                    .build()
            }
            return INSTANCE!!
        }

        /**
         * Each account gets its own file: the prefix, then a digest of the account's email from
         * AccountManager, then ".db".
         */
        private fun dbName() = PREFIX + DigestUtil.md5(AccountManager.getEmail()) + ".db"
    }

    abstract fun folderDao(): FolderDao

    abstract fun messageDao(): MessageDao

    abstract fun translateMessageDao(): TranslateMessageDao

    abstract fun threadMessageDao(): ThreadsMessageDao

    abstract fun convMessageDao(): ConvMessageDao

    abstract fun attachmentDao(): AttachmentDao
}
