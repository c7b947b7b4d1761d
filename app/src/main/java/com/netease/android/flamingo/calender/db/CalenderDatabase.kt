/*
 * Keeps one Room database per signed-in account. The file name joins a prefix, the MD5 of the
 * current email and a .db suffix, and get() opens that file lazily and caches it. destroy() has to
 * run when the account changes, because until then get() keeps returning the file opened for the
 * earlier account.
 */
package com.netease.android.flamingo.calender.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.calender.db.dao.CalendarDao
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.common.account.AccountManager

@Database(entities = [ScheduleListItem::class], version = 1)
@TypeConverters(RoomConvert::class)
abstract class CalenderDatabase : RoomDatabase() {

    abstract fun calendarDao(): CalendarDao

    companion object {
        private const val PREFIX = "calendar_"
        private var INSTANCE: CalenderDatabase? = null
        private fun dbName(): String {
            return buildString {
                append(PREFIX)
                append(DigestUtil.md5(AccountManager.email))
                append(".db")
            }
        }

        /**
         * Closes and drops the cached instance, so the next get() opens the file named for whichever
         * account is current then.
         */
        @Synchronized
        fun destroy() {
            try {
                val db = INSTANCE
                // The cache is cleared before close, so even if close throws, the next get() still
                // builds a fresh instance.
                INSTANCE = null
                db?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        fun get(): CalenderDatabase {
            // dbName() is read only on this first build, and both methods hold the companion lock
            // while they run.
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    AppContext.application,
                    CalenderDatabase::class.java, dbName()
                ).build()
            }
            return INSTANCE!!
        }
    }
}
