/*
 * Room database holding the emoji_reply table, with one lazily built instance per signed-in
 * account. get() builds the instance on its first call, using a file name derived from the current
 * account's email. destroy() closes that instance so a later get() builds a new one. Both methods
 * are synchronized on the companion, so they never race on the shared instance field.
 */
package com.netease.android.flamingo.im.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.im.bean.EmojiReplyDbEntity
import com.netease.android.flamingo.im.db.dao.IMDao

/**
 * 即时消息 Room 数据库
 */
@Database(
    entities = [EmojiReplyDbEntity::class],
    version = 1
)
@TypeConverters(value = [RoomConvert::class])
abstract class IMDatabase : RoomDatabase() {

    abstract fun imDao(): IMDao

    companion object {
        private var instance: IMDatabase? = null
        private const val PREFIX = "im_"

        /**
         * Closes and drops the cached instance, so the next get() builds a database for whichever
         * account is signed in at that time.
         */
        @Synchronized
        fun destroy() {
            try {
                instance?.close()
                instance = null
            }catch (e: Exception){
                e.printStackTrace()
            }

        }

        @Synchronized
        fun get(): IMDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    AppContext.application,
                    IMDatabase::class.java,
                    dbName()
                ).build()
            }

            return instance!!
        }

        /**
         * The name is "im_" plus the MD5 of the current email plus ".db", so each account gets its
         * own database file.
         */
        private fun dbName(): String {
            return "${PREFIX}${DigestUtil.md5(AccountManager.getEmail())}.db"
        }
    }
}
