/*
 * Room database storing User rows in account.db, with JSON type converters for the related-account
 * and shared-domain fields. Callers reach it only through get(), which builds one instance with
 * the full migration chain on the first call and returns that same instance afterwards. userDao()
 * is the entry point for queries.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.netease.android.flamingo.common.database.Converters
import com.netease.android.flamingo.common.database.DbFactory

@Database(entities = [User::class], version = 11)
@TypeConverters(
    Converters::class,
    RelatedAccountConverter::class,
    SharedDomainConverter::class,
)
abstract class AccountDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    companion object {
        private var INSTANCE: AccountDatabase? = null

        /**
         * Synchronized so two threads calling at once cannot each build a database; the null check
         * and the assignment both run under the companion's lock.
         */
        @Synchronized
        fun get(): AccountDatabase {
            if (INSTANCE == null) {
                INSTANCE = DbFactory.create(
                    "account.db",
                    AccountDatabase::class.java,
                    arrayListOf(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                    )
                )
            }
            return INSTANCE!!
        }
    }
}
