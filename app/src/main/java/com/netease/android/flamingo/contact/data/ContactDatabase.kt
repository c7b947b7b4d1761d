/*
 * Room database holding the contact, group, star, organization and version tables, with one
 * database file per signed-in account. get() builds a single shared instance under a lock,
 * registering every migration from 1 to 8. destroy() closes that instance and clears it, so the
 * next get() opens the file for whichever account is signed in then.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.database.Converters

/**
 * The version must equal the target of the last registered migration, otherwise Room fails when it
 * opens an older file.
 */
@Database(
    entities = [
        Organization::class, Contact::class, ContactFts::class, ContactVersion::class,
        ContactGroup::class, ContactGroupRelation::class, StarContacts::class
    ],
    version = 8
)
@TypeConverters(Converters::class, OrganizationConverter::class)
abstract class ContactDatabase : RoomDatabase() {

    abstract fun contactDao(): ContactDao

    abstract fun contactVersionDao(): ContactVersionDao

    abstract fun organizationDao(): OrganizationDao

    companion object {
        @Volatile
        private var INSTANCE: ContactDatabase? = null

        private const val PREFIX = "contacts_"

        /**
         * The file name is the prefix, a digest of the current account email, and ".db", so each
         * account gets its own file.
         */
        private fun dbName(): String {
            return "${PREFIX}${DigestUtil.md5(AccountManager.getEmail())}.db"
        }

        /**
         * Synchronized on the companion, so concurrent first calls cannot build two instances.
         */
        @Synchronized
        fun get(): ContactDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    AppContext.application,
                    ContactDatabase::class.java,
                    dbName()
                )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8
                    ).build()
            }
            return INSTANCE!!
        }

        /**
         * clear database instance.
         */
        @Synchronized
        fun destroy() {
            try {
                // Closes the open database and drops the reference; the next get() builds a new instance.
                INSTANCE?.close()
                INSTANCE = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
