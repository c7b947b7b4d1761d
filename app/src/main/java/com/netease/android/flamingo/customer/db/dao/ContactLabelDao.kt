/*
 * Room access for contact labels: stores a list of ContactLabelDbModel rows and replaces any row
 * whose primary key already exists.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.netease.android.flamingo.customer.model.db.ContactLabelDbModel

@Dao
interface ContactLabelDao {

    @Insert(entity = ContactLabelDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<ContactLabelDbModel>)
}
