/*
 * Room access for customer labels: inserts a list of CustomerLabelDbModel rows and replaces any
 * row whose primary key is already stored.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel

@Dao
interface CustomerLabelDao {

    @Insert(entity = CustomerLabelDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<CustomerLabelDbModel>)

}
