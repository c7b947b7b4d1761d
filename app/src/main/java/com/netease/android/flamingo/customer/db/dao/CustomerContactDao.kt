/*
 * Room queries over customer_contact and its customer_contact_fts full-text index. Contacts can be
 * inserted in a batch or one at a time, and either way a key conflict replaces the stored row.
 * Reads cover full-text and substring search, lookup by email, and lookup by company, either
 * capped or as a PagingSource. Each read projects the same eight columns into
 * CustomerContactUiModel.
 */
package com.netease.android.flamingo.customer.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.customer.model.db.CustomerContactDbModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel

@Dao
interface CustomerContactDao {

    @Insert(entity = CustomerContactDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBatch(list: List<CustomerContactDbModel>)

    @Insert(entity = CustomerContactDbModel::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg contact: CustomerContactDbModel)

    @Query(
        """
        SELECT customer_contact.id,company_id,contact_icon,contact_name,email,remark,pinyin_name, first_pinyin
         FROM customer_contact
        JOIN customer_contact_fts ON customer_contact.id=customer_contact_fts.id
        WHERE customer_contact_fts MATCH :query
        LIMIT :limit
    """
    )
    /**
     * query goes straight to the FTS MATCH operator, so it must follow FTS query syntax. The join
     * on id maps index hits back to contact rows, and without ORDER BY it is not fixed which rows
     * fall inside the limit.
     */
    suspend fun search(query: String, limit: Int): List<CustomerContactUiModel>

    @Query(
        """
        SELECT id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin
         FROM customer_contact
        WHERE (contact_name LIKE '%'||:query||'%'
                OR first_pinyin LIKE '%'||:query||'%'
                OR whole_pinyin LIKE '%'||:query||'%'
                OR email LIKE '%'||:query||'%')
        LIMIT :limit
    """
    )
    suspend fun likeSearch(query: String, limit: Int): List<CustomerContactUiModel>

    @Query(
        """
        SELECT $UI_MODEL_FIELDS
         FROM customer_contact
        WHERE email IN (:emailList)
    """
    )
    /**
     * An email with no stored contact simply yields no row, and result order is not tied to the
     * order of emailList.
     */
    suspend fun listContactByEmail(emailList: List<String>): List<CustomerContactUiModel>

    @Query(
        """
        SELECT $UI_MODEL_FIELDS
         FROM customer_contact
        WHERE company_id=:companyId
        LIMIT :limit
    """
    )
    suspend fun listByCompanyId(companyId: String, limit: Int): List<CustomerContactUiModel>

    @Query(
        """
        SELECT $UI_MODEL_FIELDS
         FROM customer_contact
        WHERE company_id=:companyId
    """
    )
    /**
     * Room's PagingSource reloads when customer_contact changes. listByCompanyId runs the same
     * filter once, capped by limit.
     */
    fun listContactByCompanyId(companyId: String): PagingSource<Int, CustomerContactUiModel>

    companion object {

        const val UI_MODEL_FIELDS = """
            id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin
        """

        // id is prefixed with the table name because the FTS join also exposes an id column, which
        // would make a bare id ambiguous.
        const val UI_MODEL_FIELDS_FOR_FTS_SEARCH = """
            customer_contact.id,company_id,contact_icon,contact_name,email,remark,pinyin_name, first_pinyin
        """
    }
}
