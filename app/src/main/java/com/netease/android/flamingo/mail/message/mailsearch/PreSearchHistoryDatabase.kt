/*
 * Room database holding PreSearchHistory rows and exposing their DAO, with one shared instance
 * built through DbFactory on the first get() call.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.room.Database
import androidx.room.RoomDatabase

import com.netease.android.flamingo.common.database.DbFactory

@Database(
    entities = [PreSearchHistory::class],
    version = 1
)
abstract class PreSearchHistoryDatabase : RoomDatabase() {
    abstract fun preHistoryDao(): MailPreHistoryDao

    companion object {

        private var INSTANCE: PreSearchHistoryDatabase? = null

        /**
         * Synchronized so that concurrent first calls cannot each build a separate database
         * instance.
         */
        @Synchronized
        fun get(): PreSearchHistoryDatabase {
            if (INSTANCE == null) {
                INSTANCE = DbFactory.create(
                    "pre_mail_search_history.db",
                    PreSearchHistoryDatabase::class.java
                )
            }
            return INSTANCE!!
        }

    }
}
