/*
 * Room access for colleague rows grouped by account. It offers a batch insert that replaces on key
 * conflict, removal of one account's rows, and a read of that account's rows as ColleagueUiModel.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.customer.model.db.ColleagueDbModel
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel

@Dao
interface ColleagueDao {

    @Insert(entity = ColleagueDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<ColleagueDbModel>)

    @Query(
        """
        DELETE FROM COLLEAGUE WHERE account=:account
    """
    )
    /**
     * Returns how many rows were deleted, which is zero when the account has none.
     */
    suspend fun deleteByAccount(account: String): Int

    @Query(
        """
        SELECT accId,email,allEmail,nickname,unitIds,iconUrl FROM colleague WHERE account=:account
    """
    )
    /**
     * Only six columns are selected, so ColleagueUiModel's fields must match these column names
     * for Room to map them.
     */
    suspend fun listAllByAccount(account: String): List<ColleagueUiModel>
}
