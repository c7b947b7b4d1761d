/*
 * Room database that holds the cached customer data for the account that is signed in. Each
 * account gets its own file, named from an MD5 digest of its email. A synchronized lazy singleton
 * builds the database on the first get(). destroy() closes it and clears it, so the next get()
 * opens the file for whatever account is current then. After the account changes, destroy() must
 * run before get(). Otherwise get() keeps returning the database of the previous account.
 */
package com.netease.android.flamingo.customer.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.database.Converters
import com.netease.android.flamingo.customer.db.dao.BusinessDao
import com.netease.android.flamingo.customer.db.dao.ColleagueDao
import com.netease.android.flamingo.customer.db.dao.ContactLabelDao
import com.netease.android.flamingo.customer.db.dao.CustomerContactDao
import com.netease.android.flamingo.customer.db.dao.CustomerDao
import com.netease.android.flamingo.customer.db.dao.CustomerLabelDao
import com.netease.android.flamingo.customer.db.dao.CustomerVersionDao
import com.netease.android.flamingo.customer.db.dao.ManagerDao
import com.netease.android.flamingo.customer.model.db.BusinessDbModel
import com.netease.android.flamingo.customer.model.db.ColleagueDbModel
import com.netease.android.flamingo.customer.model.db.ContactLabelDbModel
import com.netease.android.flamingo.customer.model.db.CustomerContactDbModel
import com.netease.android.flamingo.customer.model.db.CustomerContactFts
import com.netease.android.flamingo.customer.model.db.CustomerDbModel
import com.netease.android.flamingo.customer.model.db.CustomerFts
import com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel
import com.netease.android.flamingo.customer.model.db.CustomerVersion
import com.netease.android.flamingo.customer.model.db.ManagerDbModel
import com.netease.android.flamingo.customer.model.db.MyCustomer

/**
 * The two FTS entities are full-text search tables that live next to the plain tables. Any change
 * to an entity needs a higher version, and the builder below registers no migrations.
 */
@Database(entities = [
    CustomerDbModel::class,
    BusinessDbModel::class,
    CustomerContactDbModel::class,
    CustomerLabelDbModel::class,
    ContactLabelDbModel::class,
    ManagerDbModel::class,
    ColleagueDbModel::class,
    MyCustomer::class,
    CustomerVersion::class,
    CustomerFts::class,
    CustomerContactFts::class
],
    version = 1,
    exportSchema = true)
/**
 * SocialConverter and StageConverter store List<SocialPlatform> and Stage values as JSON text
 * columns, so entities can hold those types.
 */
@TypeConverters(Converters::class, SocialConverter::class, StageConverter::class)
abstract class CustomerDatabase : RoomDatabase() {
    /**
     * Room generates these DAO accessors. Each DAO works on the single instance that get()
     * returns.
     */
    abstract fun customerDao(): CustomerDao

    abstract fun businessDao(): BusinessDao

    abstract fun customerContactDao(): CustomerContactDao

    abstract fun customerLabelDao(): CustomerLabelDao

    abstract fun managerDao(): ManagerDao

    abstract fun colleagueDao(): ColleagueDao

    abstract fun contactLabelDao(): ContactLabelDao

    abstract fun versionDao(): CustomerVersionDao

    companion object {

        /**
         * Database file names look like "customer_" + md5(email) + ".db".
         */
        private const val PREFIX = "customer_"
        // For Singleton instantiation
        @Volatile
        private var INSTANCE: CustomerDatabase? = null
        /**
         * The email is read at each call, so the name reflects the account at the moment the
         * instance is built, not later.
         */
        private fun dbName(): String {
            return PREFIX + DigestUtil.md5(AccountManager.getEmail()) + ".db"
        }

        @Synchronized
        fun get(): CustomerDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    AppContext.application,
                    CustomerDatabase::class.java,
                    dbName()
                )
                    .build()
            }
            // INSTANCE has been set just above while the same lock was held.
            return INSTANCE!!
        }

        @Synchronized
        fun destroy() {
            try {
                // This closes and drops the current instance. The next get() builds a fresh instance
                // named for the account current at that moment.
                INSTANCE?.close()
                // Clearing the field makes the next get() build a new instance instead of
                // returning one that is closed.
                INSTANCE = null
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }
}
