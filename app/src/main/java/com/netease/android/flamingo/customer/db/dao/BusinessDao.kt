/*
 * Room access for business rows: writes a batch of BusinessDbModel entries and replaces any stored
 * row whose primary key conflicts.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.netease.android.flamingo.customer.model.db.BusinessDbModel

@Dao
interface BusinessDao {

    @Insert(entity = BusinessDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<BusinessDbModel>)
}
