/*
 * Room access for manager rows: a batch insert with replace, plus a lookup of company ids whose
 * manager email differs from the given one.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.customer.model.db.ManagerDbModel

@Dao
interface ManagerDao {
    @Insert(entity = ManagerDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<ManagerDbModel>)

    @Query(
        """
        SELECT company_id FROM manager
        WHERE email<>:myEmail
    """
    )
    /**
     * Returns one entry per matching manager row, so a company can appear several times.
     */
    suspend fun listOtherCompanyId(myEmail: String): List<String>

}
