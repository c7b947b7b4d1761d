/*
 * Room access to customer_version rows keyed by an integer id. insert replaces a row with the same
 * key, and getCustomerVersion returns null when no row has that id.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.customer.model.db.CustomerVersion

@Dao
interface CustomerVersionDao {

    @Insert(entity = CustomerVersion::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customerVersion: CustomerVersion)

    @Query(
        """
        SELECT * FROM customer_version WHERE id=:id
    """
    )
    suspend fun getCustomerVersion(id: Int): CustomerVersion?
}
